/*
 * Shows article search results in a RecyclerView. add appends more results to the shared list and
 * refreshes every row. onCreateViewHolder inflates an article row and finds its views once per
 * holder. onBindViewHolder sets the title, category and picture, plus a date label chosen relative
 * to today. A tap on the row opens ArticleDetailActivity with the article's fields and a search
 * flag.
 */
package elvevel.ui.adapter.home;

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

import java.util.List;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.RecommendArticleList;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

public class SearchArticleAdapter extends RecyclerView.Adapter<SearchArticleAdapter.ViewHolder> {

    private List<RecommendArticleList> list;
    private Context context;
    /**
     * Stores the given list rather than copying it, so add also grows the caller's list.
     */
    public SearchArticleAdapter(List<RecommendArticleList> list, Context context) {
        this.list = list;
        this.context = context;
    }
    public void add(List<RecommendArticleList> list){
        this.list.addAll(list);
        // Rebinds every row, including rows that were already shown.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommendarticle, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final RecommendArticleList recommendArticleList = list.get(position);
        viewHolder.tvTitle.setText(recommendArticleList.getTitle());
        // Compares the article's date string with today's and yesterday's strings: today shows
        // timestamp2DateTimes, yesterday shows 昨天, and any other day shows timestamp2DateTime.
        if (TimestampUtils.getTodayCalendar().equals(TimestampUtils.timestamp2Date(recommendArticleList.getDateline()))) {
            viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTimes(recommendArticleList.getDateline()));
        } else if (TimestampUtils.getYestoryDate().equals(TimestampUtils.timestamp2Date(recommendArticleList.getDateline()))) {
            viewHolder.tvCalendar.setText("昨天");
        } else {
            viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTime(recommendArticleList.getDateline()));
        }
        viewHolder.tvSign.setText(recommendArticleList.getCatname());
        PicassoUtils.getInstance().picassoUrlImg(context, recommendArticleList.getPic(), viewHolder.imgRecommend, R.mipmap.ic_articledefault);
        // A fresh listener on each bind captures this position's article, so a recycled row never
        // opens its earlier item.
        viewHolder.lvArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("url", recommendArticleList.getUrl());
                intent.putExtra("aid", recommendArticleList.getAid());
                // Unlike ArticleRecommentAdapter, this sends favid in place of catarr and adds
                // search set to true.
                intent.putExtra("favid", recommendArticleList.getFavid());
                intent.putExtra("title", recommendArticleList.getTitle());
                intent.putExtra("pic", recommendArticleList.getPic());
                intent.putExtra("shareUrl", recommendArticleList.getShareurl());
                intent.putExtra("summary", recommendArticleList.getSummary());
                intent.putExtra("search", true);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. The views are
     * looked up once here and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvCalendar;
        TextView tvSign;
        ImageView imgRecommend;
        LinearLayout lvArticle;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_titles);
            tvCalendar = (TextView) v.findViewById(R.id.tv_calendar);
            tvSign = (TextView) v.findViewById(R.id.tv_sign);
            imgRecommend = (ImageView) v.findViewById(R.id.img_recommend);
            lvArticle = (LinearLayout) v.findViewById(R.id.lv_article);
        }
    }
}
