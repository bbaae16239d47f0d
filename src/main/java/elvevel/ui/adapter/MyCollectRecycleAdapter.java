/*
 * Backs a swipe-menu RecyclerView of collected articles built on the adapter_mycollect row layout.
 * onCreateContentView inflates the content, onCompatCreateViewHolder wraps it in a
 * DefaultViewHolder, and onBindViewHolder fills it from the RecommendArticleList at that position
 * and passes on the current click listener. A click on a row reports its adapter position to the
 * OnItemClickListener. add, clear and refresh change the caller's list and then notify the
 * RecyclerView.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import elvevel.ui.callback.OnItemClickListener;
import elvevel.ui.entity.RecommendArticleList;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

/**
 * 我的收藏
 */

public class MyCollectRecycleAdapter extends SwipeMenuAdapter<MyCollectRecycleAdapter.DefaultViewHolder> {

    private Context context;
    /**
     * Copied into each holder on bind, so setting a new listener affects rows only as they are
     * next bound.
     */
    private OnItemClickListener mOnItemClickListener;

    private List<RecommendArticleList> recommendArticleLists;

    public MyCollectRecycleAdapter(List<RecommendArticleList> recommendArticleLists, Context context) {
        this.recommendArticleLists = recommendArticleLists;
        this.context=context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void add(List<RecommendArticleList> list) {
        this.recommendArticleLists.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        recommendArticleLists.clear();
        notifyDataSetChanged();
    }

    /**
     * Swaps the contents in place with clear and then addAll, so the list object the caller passed
     * in stays the one displayed.
     */
    public void refresh(List<RecommendArticleList> list){
        recommendArticleLists.clear();
        recommendArticleLists.addAll(list);
        notifyDataSetChanged();
    }



    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView parent supplies the layout params while the
        // swipe-menu adapter wraps and adds the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mycollect, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(recommendArticleLists.get(position),context);
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return null == recommendArticleLists ? 0 : recommendArticleLists.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView delete, tvCollect,tvSign,tvName,tvTimecollect;
        ImageView imgPic;
        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // A click anywhere on the row reaches onClick, which reports getAdapterPosition at
            // click time rather than the position the row was bound at.
            itemView.setOnClickListener(this);
            tvCollect = (TextView) itemView.findViewById(R.id.tv_collect);
            tvSign = (TextView) itemView.findViewById(R.id.tv_sign);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTimecollect = (TextView) itemView.findViewById(R.id.tv_timecollect);
            imgPic = (ImageView) itemView.findViewById(R.id.img_pic);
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
         * Writes the category, title and formatted time, then the first picture or the default
         * one, and finally decides whether the category label shows.
         */
        public void setData(RecommendArticleList data, Context context) {

            tvSign.setText(data.getCatname());
            tvCollect.setText(data.getTitle());
            tvTimecollect.setText(TimestampUtils.timestamp2DateTime(data.getDateline()));
            // Only the first picture is loaded, and only when the array is non-empty; otherwise a
            // recycled row drops the picture of the item it showed before.
            if (data.getPics()!=null&&data.getPics().length>0) {
                PicassoUtils.getInstance().picassoUrlImg(context, data.getPics()[0], imgPic, R.mipmap.ic_articledefault);
            } else {
                Picasso.with(context).cancelRequest(imgPic);
                imgPic.setImageResource(R.mipmap.ic_articledefault);
            }
            // Items whose id type is "tid" hide the category label. Others make it visible again,
            // since a recycled row may have had it hidden.
            if(data.getIdtype().equals("tid")){
                tvSign.setVisibility(View.GONE);
            }else {
                tvSign.setVisibility(View.VISIBLE);
                tvSign.setText(data.getCatname());
            }
        }
    }
}
