/*
 * Binds a list of AskList answers to rows showing avatar, author, time and message. Avatars load
 * with Picasso and fall back to a grey logo. The adapter works on the caller's list directly:
 * additem appends a page and clear empties it, and both refresh the list. Tapping an avatar opens
 * SeeUserMessageActivity with that row's author, avatar and uid, started from the Activity passed
 * in.
 */
package elvevel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.activity.other.SeeUserMessageActivity;
import elvevel.ui.entity.AskList;
import elvevel.utils.TimestampUtils;

/**
 * 帖子详情（旧版）里的回答列表：头像、名字、时间和回答内容。
 * 行本身不处理点击，点击由列表的 OnItemClickListener 处理（选中要回复的回答）；点头像看作者。
 */
public class AnswerInvatationAdapter extends BaseAdapter {
    private Context context;
    private List<AskList> askLists;
    /**
     * Used only to start the user page. Rows are inflated and images are loaded with context.
     */
    private Activity activity;
    private LayoutInflater inflater;

    public AnswerInvatationAdapter(Context context, List<AskList> askLists, Activity activity) {
        this.context = context;
        // Kept by reference, so additem and clear change the caller's list as well.
        this.askLists = askLists;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 追加到列表末尾（下一页）
     */
    public void additem(List<AskList> list) {
        askLists.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        askLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return askLists.size();
    }

    @Override
    public Object getItem(int position) {
        return askLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not answer ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and their child views are looked up again on every bind because no
        // holder is kept.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_commentview, parent, false);
        }
        final AskList data = askLists.get(position);
        CircleImageView profileImage = (CircleImageView) convertView.findViewById(R.id.profile_image);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvCalendar = (TextView) convertView.findViewById(R.id.tv_calendar);
        TextView tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
        // An empty avatar URL sets the logo directly, which also clears a picture left over from a
        // recycled row.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            Picasso.with(context).load(data.getAvatar()).placeholder(R.mipmap.ic_greylogo).into(profileImage);
        } else {
            profileImage.setImageResource(R.mipmap.ic_greylogo);
        }
        tvName.setText(data.getAuthor());
        // dateline is turned into display text by TimestampUtils.
        tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.getDateline()));
        tvComment.setText(data.getMessage());
        // A new listener replaces the recycled row's listener on every bind, so a tap uses the
        // answer currently shown in that row.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SeeUserMessageActivity.class);
                intent.putExtra("author", data.getAuthor());
                intent.putExtra("avatar", data.getAvatar());
                intent.putExtra("uid", data.getUid());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
