/*
 * Backs a swipe-menu RecyclerView of collected asks. onCreateContentView inflates the row content,
 * onCompatCreateViewHolder wraps it in a DefaultViewHolder, and onBindViewHolder fills it from the
 * AskList at that position and passes on the adapter's current click listener. Each row has two
 * click paths: the whole item view reports its adapter position to the OnItemClickListener, and
 * the lv_item layout opens AskDetailActivity for that ask. add, clear and refresh change the
 * caller's list and then notify the RecyclerView.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.callback.OnItemClickListener;
import elvevel.ui.entity.AskList;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

/**
 * 我的收藏邀约
 */

public class MyCollectInvitationAdapter extends SwipeMenuAdapter<MyCollectInvitationAdapter.DefaultViewHolder> {

    private Context context;
    /**
     * Set by setOnItemClickListener. onBindViewHolder copies it into each holder, so a new
     * listener reaches a row only when that row is next bound.
     */
    private OnItemClickListener mOnItemClickListener;

    private List<AskList> askLists;

    public MyCollectInvitationAdapter(List<AskList> askLists, Context context) {
        this.askLists = askLists;
        this.context=context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void add(List<AskList> list) {
        this.askLists.addAll(list);
        notifyDataSetChanged();
    }
    public void clear() {
        askLists.clear();
        notifyDataSetChanged();
    }
    /**
     * Replaces the contents in place with clear and then addAll, keeping the same list object. If
     * list is the adapter's own list, clear empties it first and the result has no items.
     */
    public void refresh(List<AskList> list){
        askLists.clear();
        askLists.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false gives the row its layout params
        // from the RecyclerView without adding it to the parent yet.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myivinvitationlist, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(askLists.get(position),context);
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * A null list gives zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        return null == askLists ? 0 : askLists.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCalendar;
        TextView tvName;
        OnItemClickListener mOnItemClickListener;
        LinearLayout lvItem;
        CircleImageView profileImage;
        TextView tvInnivatecontent;//内容


        public DefaultViewHolder(View itemView) {
            super(itemView);
            // A click on the whole row goes to onClick below. There, getAdapterPosition gives the
            // position at click time, which is NO_POSITION while the row is being removed.
            itemView.setOnClickListener(this);
            tvCalendar = (TextView) itemView.findViewById(R.id.tv_calendar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            lvItem = (LinearLayout) itemView.findViewById(R.id.lv_item);
            profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
            tvInnivatecontent=(TextView) itemView.findViewById(R.id.tv_innivatecontent);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * Fills the row with the author name, a profile picture, the title and the formatted time.
         * The lv_item click passes the ask itself under "data", so AskList must be usable as an
         * Intent extra; it also passes the uid and sets isCollect to true.
         */
        public void setData(final AskList data, final Context context) {

            tvName.setText(data.getAuthor());
            // Only the first picture is loaded, and only when the array holds at least one; otherwise
            // a recycled row drops the picture of the item it showed before.
            if(data.getPics()!=null && data.getPics().length>0){
                PicassoUtils.getInstance().picassoUrlImg(context, data.getPics()[0], profileImage, R.mipmap.ic_articledefault);
            } else {
                Picasso.with(context).cancelRequest(profileImage);
                profileImage.setImageResource(R.mipmap.ic_greylogo);
            }
            tvInnivatecontent.setText(data.getTitle());
            tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.getDateline()));

            // A new listener is set on every bind so it captures the item now shown, not the item
            // a recycled row showed before.
            lvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, AskDetailActivity.class);
                    intent.putExtra("data",data);
                    intent.putExtra("uid",data.getUid());
                    intent.putExtra("isCollect",true);
                    context.startActivity(intent);
                }
            });

        }
    }
}
