/*
 * Binds a list of AskList answers into RecyclerView rows. Each row shows the author's avatar,
 * name, time and message, and below them a nested list of reply rows that addCommentItem builds
 * inside the row's lvCommentitem container. The Context loads avatars and starts
 * SeeUserMessageActivity when an avatar is tapped. On a row or reply tap it is also cast to
 * OnClickGetNameListener, so it must implement that interface. askLists is the caller's own list
 * held by reference, so add, addItem and item change that list before notifying the adapter.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.activity.other.SeeUserMessageActivity;
import elvevel.ui.callback.OnClickGetNameListener;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.Commentslist;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.UrlInnerAppSkipUtils;

public class AskNewDetailAdapter extends RecyclerView.Adapter<AskNewDetailAdapter.ViewHolder> {

    private static final int NUM_ITEMS = 30;

    private Context context;
    private List<AskList> askLists;

    public AskNewDetailAdapter(Context context, List<AskList> askLists) {
        this.context = context;
        this.askLists = askLists;
    }

    /**
     * Replaces every entry with the given ones. Clearing first means a reload shows only the new
     * items instead of appending them to the old ones.
     */
    public void add(List<AskList> askLists) {
        this.askLists.clear();
        this.askLists.addAll(askLists);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries, as for a further page; item below has exactly the same
     * effect.
     */
    public void addItem(List<AskList> askLists) {
        this.askLists.addAll(askLists);
        notifyDataSetChanged();
    }

    public void item(List<AskList> askLists){
        this.askLists.addAll(askLists);
        notifyDataSetChanged();

    }

    @Override
    public AskNewDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list (not attached), so the row keeps its own match_parent width.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commentview, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  int position) {
        // Each holder is bound once and never handed back for reuse. addCommentItem only appends
        // reply views to lvCommentitem, so a reused holder would still carry the replies of the
        // row it showed before. The cost is a fresh inflation for every row scrolled into view.
        holder.setIsRecyclable(false);
        final AskList askList = askLists.get(position);
        // With an empty avatar no request is made and profileImage keeps the drawable it was
        // inflated with.
        if (!TextUtils.isEmpty(askList.getAvatar())) {
            Picasso.with(context)
                    .load(askList.getAvatar())
                    .placeholder(R.mipmap.ic_greylogo)
                    .into(holder.profileImage);
        }
        holder.tvName.setText(askList.getAuthor());
        holder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(askList.getDateline()));
        holder.tvComment.setText(askList.getMessage());
        // Reads back the message just set so skipUrl works on the TextView's own text; when
        // skipUrl returns null or an empty sequence the plain message stays.
        CharSequence text = holder.tvComment
                .getText();
        UrlInnerAppSkipUtils skipUtils=new UrlInnerAppSkipUtils();
        if(!TextUtils.isEmpty(skipUtils.skipUrl(text,context))){
            holder.tvComment.setText(skipUtils.skipUrl(text,context));
        }

        // Tapping the avatar opens the author's profile, passing author, avatar and uid under
        // exactly these extra keys.
        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,SeeUserMessageActivity.class);
                intent.putExtra("author",askList.getAuthor());
                intent.putExtra("avatar",askList.getAvatar());
                intent.putExtra("uid",askList.getUid());
                context.startActivity(intent);
            }
        });
        // Tapping the row hands the Context the name shown in tvName, which is getAuthor() as set
        // above, together with this answer's pid.
        holder.lvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnClickGetNameListener)context).onClickItem(holder.tvName.getText().toString(),askList.getPid());
            }
        });
        // The reply block shows only for a non-null, non-empty list; with null or zero replies the
        // container is hidden.
        if(askList.getCommentslist()!=null&&askList.getCommentslist().size()>0){
            holder.lvCommentitem.setVisibility(View.VISIBLE);
            addCommentItem(askList.getCommentslist(),holder.lvCommentitem);
        }
        else{
            holder.lvCommentitem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return askLists==null? 0 : askLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView profileImage;
        TextView tvName;
        TextView tvComment;
        TextView tvCalendar;
        LinearLayout lvCommentitem;
        LinearLayout lvItem;

        public ViewHolder(View v) {
            super(v);
            profileImage = (CircleImageView) v.findViewById(R.id.profile_image);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvComment = (TextView) v.findViewById(R.id.tv_comment);
            tvCalendar = (TextView) v.findViewById(R.id.tv_calendar);
            lvCommentitem = (LinearLayout) v.findViewById(R.id.lv_commentitem);
            lvItem = (LinearLayout) v.findViewById(R.id.lv_item);
        }
    }

    private void addCommentItem(List<Commentslist> data, LinearLayout lvCommentitem) {
        for (int i = 0; i < data.size(); i++) {
            // Final copy so the click listeners below keep this reply after the loop moves on.
            final  Commentslist commentslist=data.get(i);
            // Inflated with no parent, so the width and height set on the reply layout's root are
            // not applied; addView then gives the row the container's default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_commentviewitem, null);
            CircleImageView profileImage = (CircleImageView) view.findViewById(R.id.profile_image);
            final LinearLayout lvItemrepley = (LinearLayout) view.findViewById(R.id.lv_itemrepley);
            final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvCalendar = (TextView) view.findViewById(R.id.tv_calendar);
            TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
            LinearLayout lvCommentcomment = (LinearLayout) view.findViewById(R.id.lv_commentcomment);
            TextView tvCommentName = (TextView) view.findViewById(R.id.tv_commentName);
            PicassoUtils.getInstance().picassoUrlImg(context, data.get(i).getAvatar(),profileImage,R.mipmap.ic_greylogo);
            tvName.setText(data.get(i).getAuthor());
            if (TextUtils.isEmpty(data.get(i).getCommented().getAuthor())) {
                tvComment.setText(data.get(i).getMessage());
                lvCommentcomment.setVisibility(View.GONE);
                tvCommentName.setVisibility(View.GONE);
            } else {
                tvCommentName.setVisibility(View.VISIBLE);
                lvCommentcomment.setVisibility(View.VISIBLE);
                tvComment.setText(data.get(i).getMessage());
                tvCommentName.setText("@" + data.get(i).getCommented().getAuthor() + ":");
            }
            tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.get(i).getDateline()));
            // Tapping a reply uses the same callback as the parent row, with this reply's
            // displayed author name and its own pid.
            lvItemrepley.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OnClickGetNameListener)context).onClickItem(tvName.getText().toString(),commentslist.getPid());
                }
            });
            // Same profile launch as the parent avatar, but with this reply's author, avatar and
            // uid.
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,SeeUserMessageActivity.class);
                    intent.putExtra("author",commentslist.getAuthor());
                    intent.putExtra("avatar",commentslist.getAvatar());
                    intent.putExtra("uid",commentslist.getUid());
                    context.startActivity(intent);
                }
            });
            lvCommentitem.addView(view);
        }
    }
}
