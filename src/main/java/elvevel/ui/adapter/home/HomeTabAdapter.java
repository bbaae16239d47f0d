/*
 * Supplies a RecyclerView of recommended articles held in BaseRecyclerAdapter's mItemLists.
 * onCreateViewHolder inflates a load-more footer layout for the TYPE_FOOTER view type and an
 * article row for any other type. onBindViewHolder fills the row's title, aid and picture, and
 * stores the position in the holder. Clicks and long clicks on the row are then passed, with that
 * stored position, to the inherited onRecyclerViewListener.
 */
package elvevel.ui.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.niaogebiji.R;

import loding.ProgressWheel;

import elvevel.ui.entity.RecommendArticleList;
import utils.PicassoUtils;
import elvevel.view.recycleview.BaseRecyclerAdapter;

public class HomeTabAdapter extends BaseRecyclerAdapter<RecommendArticleList,RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE keeps the footer type apart from ordinary view types, which RecyclerView
     * reports as 0 by default.
     */
    public static final int TYPE_FOOTER  =  Integer.MIN_VALUE;
    public HomeTabAdapter(Context context) {
        super(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewloadmore, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommendarticle, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    /**
     * Treats every holder as MyViewHolder. The position stored at bind time is what the click
     * handlers report.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        ((MyViewHolder)holder).tvTitles.setText(mItemLists.get(position).getTitle());
        ((MyViewHolder)holder).tvSign.setText(mItemLists.get(position).getAid());
        PicassoUtils.getInstance().picassoUrlImg(mContext,mItemLists.get(position).getPic(),((MyViewHolder) holder).imgRecommend, R.mipmap.addpic);
        ((MyViewHolder)holder).position = position;
    }

    /**
     * Inner class so it can reach the adapter's onRecyclerViewListener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener ,View.OnLongClickListener{
        TextView tvTitles;
        TextView tvSign;
        ImageView imgRecommend;
        View rootView;
        int position;
        public MyViewHolder(View view){
            super(view);
            // The listeners go on the lv_homeitem child rather than on the whole item view, so
            // only taps inside that child are reported.
            rootView = view.findViewById(R.id.lv_homeitem);
            imgRecommend = (ImageView) view.findViewById(R.id.img_recommend);
            tvTitles= (TextView)view.findViewById(R.id.tv_titles);
            tvSign= (TextView)view.findViewById(R.id.tv_sign);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(v, position);
            }
        }
        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, leaving the long press unconsumed.
            return onRecyclerViewListener != null ? onRecyclerViewListener.onItemLongClick(position) : false;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public final ProgressWheel mProgressView;
        public final TextView text;

        public FooterViewHolder(View view) {
            super(view);
            // The progress wheel's id comes from the com.mylibrary R class, not the app's own R.
            mProgressView = (ProgressWheel) view.findViewById(com.mylibrary.R.id.progress_wheel);
            text = (TextView) view.findViewById(R.id.text);
        }

        @Override
        public String toString() {
            // Adds the footer's current text to the default holder description.
            return super.toString() + " '" + text.getText();
        }
    }

}
