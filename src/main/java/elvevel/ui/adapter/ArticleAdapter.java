/*
 * Shows recommended articles, one row per RecommendArticleList, and opens the article detail
 * screen when a row is tapped. clear, addItem and top change the backing list, and each then calls
 * notifyDataSetChanged so the list view redraws. The constructor keeps the caller's list
 * reference, so those changes also show up in the caller's list. getView reuses recycled rows
 * through the tagged ViewHolder, shows the time for today's articles, "昨天" for yesterday's and the
 * date otherwise, and greys titles whose aid is in the aid list.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.utils.Constant;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

public class ArticleAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendArticleList> list;
    private LayoutInflater inflater;
    /**
     * Article ids whose row titles are drawn in light grey; getView compares each row's aid with
     * every entry.
     */
    private List<String> aid;

    public ArticleAdapter(Context context, List<RecommendArticleList> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        aid = new ArrayList<>();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addItem(List<RecommendArticleList> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole content before a single notify, so observers see one change rather than
     * an empty list followed by a refill.
     */
    public void top(List<RecommendArticleList> list) {
        this.list.clear();
        this.list.addAll(list);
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
        ViewHolder viewHolder;
        // A null convertView means no recycled row, so a new row is inflated and its holder
        // tagged; otherwise the holder stored in the tag earlier is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommendarticle, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RecommendArticleList recommendArticleList = list.get(position);
        viewHolder.tvTitle.setText(recommendArticleList.getTitle());
        //处理时间
        if (TimestampUtils.getTodayCalendar().equals(TimestampUtils.timestamp2Date(recommendArticleList.getDateline()))) {
            // The dateline's formatted date string equals today's, so only the time of day is
            // shown.
            viewHolder.tvCalendar.setText(TimestampUtils.timestamp2DateTimes(recommendArticleList.getDateline()));
        } else {
            // The same string comparison against yesterday's date picks the "昨天" label.
            if (TimestampUtils.getYestoryDate().equals(TimestampUtils.timestamp2Date(recommendArticleList.getDateline()))) {
                viewHolder.tvCalendar.setText("昨天");
            } else {
                // Any other day shows the formatted date string.
                viewHolder.tvCalendar.setText(TimestampUtils.timestamp2Date(recommendArticleList.getDateline()));
            }
        }
        viewHolder.tvSign.setText(recommendArticleList.getCatname());
        PicassoUtils.getInstance().picassoUrlImg(context, recommendArticleList.getPic(),
                viewHolder.imgRecommend, R.mipmap.app_list);


        // Linear scan of aid; a match sets the grey color, and a duplicate entry only sets it
        // again.
        for (int i = 0; i < aid.size(); i++) {
            if (aid.get(i).equals(recommendArticleList.getAid())) {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightgray));
            }
        }

        // A new listener is set on every bind, so a recycled row opens the article it now shows,
        // captured through the final recommendArticleList.
        viewHolder.lvArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("url", recommendArticleList.getUrl());
                intent.putExtra("aid", recommendArticleList.getAid());
                intent.putExtra("infavorite", recommendArticleList.getInfavorite());
                intent.putExtra("title", recommendArticleList.getTitle());
                intent.putExtra("pic", recommendArticleList.getPic());
                intent.putExtra("shareUrl", recommendArticleList.getShareurl());
                intent.putExtra("summary", recommendArticleList.getSummary());
                // The cast picks the Serializable overload of putExtra; it fails at runtime if the
                // list returned is not Serializable.
                intent.putExtra("catarr", (Serializable) recommendArticleList.getCatarr());
                intent.putExtra("recommendArticleList",recommendArticleList);
                // The tapped article is also stored in the static Constant field, next to the
                // extras, for code that reads it from there.
                Constant.recommendArticleList=recommendArticleList;
                Log.d("AndyOn", "url======" + recommendArticleList.getUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Fields are package-visible so the generated ViewBinder can assign them; ButterKnife.bind in
     * the constructor fills them from the row view.
     */
    public static class ViewHolder {
        /**
         * 标题
         */
        @Bind(R.id.tv_titles)
        TextView tvTitle;
        /**
         * 日期
         */
        @Bind(R.id.tv_calendar)
        TextView tvCalendar;
        /**
         * 文章图片
         */
        @Bind(R.id.img_recommend)
        ImageView imgRecommend;
        /**
         * 文章标记
         */
        @Bind(R.id.tv_sign)
        TextView tvSign;

        @Bind(R.id.lv_article)
        LinearLayout lvArticle;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
