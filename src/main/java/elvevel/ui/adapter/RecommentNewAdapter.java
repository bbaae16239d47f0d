/*
 * Shows RecommendArticleList entries in a RecyclerView and opens ArticleDetailActivity when a row
 * is tapped. onCreateViewHolder inflates a row, and ViewHolder finds its views once.
 * onBindViewHolder fills the title, date label, category and picture for each position. The data
 * list belongs to the caller and is replaced or extended by four mutators, none of which notifies
 * the RecyclerView.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.niaogebiji.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.utils.Constant;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

public class RecommentNewAdapter extends RecyclerView.Adapter<RecommentNewAdapter.ViewHolder> {
    private static final int NUM_ITEMS = 30;

    private Context context;
    private List<RecommendArticleList> data;

    /**
     * Article ids whose rows get a light gray title; onBindViewHolder compares each entry's aid
     * against them on every bind.
     */
    private List<String> aid;
    public  RecommentNewAdapter(Context context, List<RecommendArticleList> data){
        this.context=context;
        this.data=data;
        aid=new ArrayList<>();
    }

    /**
     * add and top both clear the list and refill it, while addItem and item both append. None of
     * them calls notifyDataSetChanged, so the caller has to, or the RecyclerView keeps showing the
     * old rows.
     */
    public void add(List<RecommendArticleList> askLists) {
        data.clear();
        data.addAll(askLists);
    }
    public void addItem(List<RecommendArticleList> askLists ) {
            data.addAll(askLists);
    }
    public void top(List<RecommendArticleList> list){
        data.clear();
        data.addAll(list);
    }
    public void item(List<RecommendArticleList> askLists ){
            data.addAll(askLists);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout parameters declared on the row's root in
        // XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendarticle, null);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecommentNewAdapter.ViewHolder holder, int position) {
        holder.setIsRecyclable(true);
        final RecommendArticleList askList=data.get(position);
        holder.tvTitle.setText(askList.getTitle());
        // The date label compares the dateline's date string with today's. If they match, only the
        // timestamp2DateTimes form is shown. If it equals yesterday's date, 昨天 is shown. Otherwise
        // the date string itself is shown.
        if (TimestampUtils.getTodayCalendar().equals(TimestampUtils.timestamp2Date(askList.getDateline()))) {
            holder.tvCalendar.setText(TimestampUtils.timestamp2DateTimes(askList.getDateline()));
        }
        else if(TimestampUtils.getYestoryDate().equals(TimestampUtils.timestamp2Date(askList.getDateline()))){
            holder.tvCalendar.setText("昨天");
        }
        else {
            holder.tvCalendar.setText(TimestampUtils.timestamp2Date(askList.getDateline()));
        }
        holder.tvSign.setText(askList.getCatname());
        PicassoUtils.getInstance().picassoUrlImg(context,askList.getPic(),holder.imgRecommend, R.mipmap.app_list);
        // Scans every id in aid and sets the gray color on each match.
        for (int i=0;i<aid.size();i++){
            if (aid.get(i).equals(askList.getAid())){
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightgray ));
            }
        }
        holder.lvArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ArticleDetailActivity.class);
                intent.putExtra("url",askList.getUrl());
                intent.putExtra("aid",askList.getAid());
                intent.putExtra("infavorite",askList.getInfavorite());
                intent.putExtra("title",askList.getTitle());
                intent.putExtra("pic",askList.getPic());
                intent.putExtra("shareUrl",askList.getShareurl());
                intent.putExtra("summary",askList.getSummary());
                // The cast selects the Serializable overload of putExtra, so getCatarr must return
                // a Serializable object at runtime.
                intent.putExtra("catarr", (Serializable) askList.getCatarr());
                intent.putExtra("recommendArticleList",askList);
                // Besides the extras, the entry is stored in the static
                // Constant.recommendArticleList just before the activity starts.
                Constant.recommendArticleList=askList;
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return data == null ? 0 : data.size();
    }
    /**
     * Looks each view up by id once, when the holder is created. The casts fail if the layout uses
     * other view types for these ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvCalendar,tvSign;
        ImageView imgRecommend;
        LinearLayout lvArticle;
        public ViewHolder(View v) {
            super(v);
            tvTitle= (TextView) v.findViewById(R.id.tv_titles);
            tvCalendar=(TextView) v.findViewById(R.id.tv_calendar);
            tvSign= (TextView) v.findViewById(R.id.tv_sign);
            imgRecommend= (ImageView) v.findViewById(R.id.img_recommend);
            lvArticle= (LinearLayout) v.findViewById(R.id.lv_article);
        }
    }
}
