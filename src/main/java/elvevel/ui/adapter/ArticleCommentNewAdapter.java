/*
 * Shows article comments with avatar, name, message and time, reusing recycled rows through a
 * tagged ViewHolder. Tapping the avatar opens the commenter's profile screen with their name,
 * avatar and uid. Tapping the row sends the name shown and the comment's cid to the listener from
 * setonClick, which must be set before any row is tapped because it is called without a null
 * check. add appends a page of comments and refreshes.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.activity.other.SeeUserMessageActivity;
import elvevel.ui.callback.OnClickGetNameListener;
import elvevel.ui.entity.ArticleCommentList;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

public class ArticleCommentNewAdapter
        extends BaseAdapter {

    private Context context;
    private List<ArticleCommentList> data;
    private LayoutInflater inflater;
    /**
     * Receives row taps.
     */
    private OnClickGetNameListener listener;

    public ArticleCommentNewAdapter(Context context, List<ArticleCommentList> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void add(List<ArticleCommentList> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 點擊回復的接口，传值，重新写个方法来接收
     *
     * @param iBack
     */
    public void setonClick(OnClickGetNameListener iBack) {
        listener = iBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but add and getItem need a non-null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // final so the click listeners created below can capture this holder.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_commentview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        PicassoUtils.getInstance().picassoUrlImg
                (context, data.get(position).getAvatar(), viewHolder.profileImage,
                        R.mipmap.ic_articledefault);

        viewHolder.tvName.setText(data.get(position).getUsername());
        viewHolder.tvComment.setText(data.get(position).getMessage());
        viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.get(position).getDateline()));

        // Listeners are replaced on every bind, and the captured final position makes a recycled
        // row act on the item it now shows.
        viewHolder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeeUserMessageActivity.class);
                intent.putExtra("author", data.get(position).getUsername());
                intent.putExtra("avatar", data.get(position).getAvatar());
                intent.putExtra("uid", data.get(position).getUid());
                context.startActivity(intent);
            }
        });

        // The listener registered through setonClick gets the click. The name is read back from the
        // row's TextView, so it is the text shown.
        viewHolder.lvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickItem(viewHolder.tvName.getText().toString(), data.get(position).getCid());
            }
        });


        if (data.get(position).getCommentslist().size() > 0) {

        }


        return convertView;
    }

    /**
     * Package-private holder whose fields the generated binder assigns from the item_commentview
     * row.
     */
    static class ViewHolder {
        //头像
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        //用户名
        @Bind(R.id.tv_name)
        TextView tvName;
        //时间
        @Bind(R.id.tv_calendar)
        TextView tvCalendar;
        //评论
        @Bind(R.id.tv_comment)
        TextView tvComment;

        @Bind(R.id.lv_commentitem)
        LinearLayout lvCommentitem;
        @Bind(R.id.lv_item)
        LinearLayout lvItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
