/*
 * Lists article comments, showing each commenter's avatar, name, formatted time and message.
 * addItem appends a page of comments and delete empties the list, and each then calls
 * notifyDataSetChanged. getView inflates a new row and holder on every call and ignores
 * convertView, so no view state carries over from another position.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.entity.ArticleCommentList;
import elvevel.utils.TimestampUtils;

public class ArticleCommentAdapter extends BaseAdapter {

    private Context context;
    private List<ArticleCommentList> list;
    private LayoutInflater inflater;

    public ArticleCommentAdapter(Context context, List<ArticleCommentList> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void addItem(List<ArticleCommentList> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's own list too, since the constructor keeps that reference.
     */
    public void delete() {
        list.clear();
        notifyDataSetChanged();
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
        // Because a new row is always inflated, skipping the Picasso load for an empty avatar URL
        // leaves the layout's own image rather than another commenter's.
        convertView = inflater.inflate(R.layout.adapter_articlecomment, null);
        ViewHolder viewHolder = new ViewHolder(convertView);

        ArticleCommentList commentList = list.get(position);
        if (!TextUtils.isEmpty(commentList.getAvatar())) {
            Picasso.with(context).load(commentList.getAvatar())
                    .into(viewHolder.profileImage);
        }
        viewHolder.tvName.setText(commentList.getUsername());
        // Uses timestamp2DateTime for every comment, with no today or yesterday labels.
        viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(commentList.getDateline()));
        viewHolder.tvComment.setText(commentList.getMessage());
        return convertView;
    }

    static class ViewHolder {
        /**
         * 头像
         */
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        /**
         * 名称
         */
        @Bind(R.id.tv_name)
        TextView tvName;
        /**
         * 日期
         */
        @Bind(R.id.tv_calendar)
        TextView tvCalendar;
        /**
         * 回复
         */
        @Bind(R.id.lv_reply)
        LinearLayout lvReply;
        /**
         * 评论
         */
        @Bind(R.id.tv_comment)
        TextView tvComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
