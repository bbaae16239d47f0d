/*
 * Shows the user's own invitations in a ListView. Each row shows a RecommendArticleList item's
 * avatar, author, formatted time, reply count and subject. The list is read as given: there is no
 * method to add items, so the caller changes it and must notify the adapter.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.entity.RecommendArticleList;
import elvevel.utils.TimestampUtils;

/**
 * 我的邀请
 **/

public class InvitationAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held by reference; getCount and getView read it directly, so it must be non-null.
     */
    private List<RecommendArticleList> list;
    private LayoutInflater inflater;

    public InvitationAdapter(Context context, List<RecommendArticleList> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Each call inflates a fresh row and binds a new holder, and the result is returned
        // without being tagged. convertView is not read here.
        View view = inflater.inflate(R.layout.layout_ivinvitationlist, null);
        ViewHolder viewHolder = new ViewHolder(view);
        RecommendArticleList data = list.get(position);

        // The avatar is loaded only when there is a context and a non-empty URL. Otherwise
        // profileImage keeps the default from the layout.
        if (context!=null&&!TextUtils.isEmpty(data.getAvatar())){
            Picasso.with(context).load(data.getAvatar()).into(viewHolder.profileImage);
        }

        //用户名
        viewHolder.tvName.setText(data.getAuthor());

        //邀请时间
        viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.getDateline()));

        //回复数
        viewHolder.tvAnswer.setText(data.getReplies()+"人回复" );

        //内容
        viewHolder.tvInnivatecontent.setText(data.getSubject());
        // The reply count is shown with a suffix: 3 replies becomes "3人回复". The time comes from
        // TimestampUtils.
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_calendar)
        TextView tvCalendar;
        @Bind(R.id.tv_answer)
        TextView tvAnswer;
        @Bind(R.id.tv_innivatecontent)
        TextView tvInnivatecontent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
