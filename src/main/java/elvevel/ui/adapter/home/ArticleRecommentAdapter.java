/*
 * Backs a list view of recommended articles. Callers change the rows through clear, addItem and
 * top, and each of them calls notifyDataSetChanged. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, and fills in the title, date, category and picture. A tap on
 * the row opens ArticleDetailActivity with that article's fields as extras. The constructor stores
 * the list it is given, so the adapter and its caller share one list.
 */
package elvevel.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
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
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

public class ArticleRecommentAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendArticleList> list;
    private LayoutInflater inflater;
    /**
     * Aids checked against each row's aid in getView; a match turns that row's title light gray.
     */
    private List<String> aid;

    public ArticleRecommentAdapter(Context context, List<RecommendArticleList> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        aid = new ArrayList<String>();
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    public void addItem(List<RecommendArticleList> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Clears and then refills, so passing the adapter's own list would leave it empty.
     */
    public void top(List<RecommendArticleList> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when no recycled row is offered; the holder is stored in the tag so a
        // reused row skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RecommendArticleList recommendArticleList = list.get(position);
        viewHolder.tvTitle.setText(recommendArticleList.getTitle());
        viewHolder.tvCalendar.setText(TimestampUtils.timestamp2Date(recommendArticleList.getDateline()));
        viewHolder.tvSign.setText(recommendArticleList.getCatname());
        PicassoUtils.getInstance().picassoUrlImg(context, recommendArticleList.getPic(), viewHolder.imgRecommend, R.mipmap.app_list);
        // Compares with equals on every aid entry, so duplicates only repeat the same gray color.
        for (int i = 0; i < aid.size(); i++) {
            if (aid.get(i).equals(recommendArticleList.getAid())) {
                viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightgray));
            }
        }
        // A new listener is set on every call so the click captures this position's article,
        // replacing the one left from the row's earlier use.
        viewHolder.lvArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("url", recommendArticleList.getUrl());
                intent.putExtra("aid", recommendArticleList.getAid());
                // The cast makes putExtra store catarr as a Serializable extra; it fails at
                // runtime if getCatarr returns a non-Serializable value.
                intent.putExtra("catarr",(Serializable) recommendArticleList.getCatarr());
                intent.putExtra("title", recommendArticleList.getTitle());
                intent.putExtra("pic", recommendArticleList.getPic());
                intent.putExtra("shareUrl", recommendArticleList.getShareurl());
                intent.putExtra("summary", recommendArticleList.getSummary());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public static class ViewHolder {

        @Bind(R.id.img_recommend)
        ImageView imgRecommend;
        @Bind(R.id.lv_article)
        LinearLayout lvArticle;
        @Bind(R.id.tv_sign)
        TextView tvSign;
        @Bind(R.id.tv_calendar)
        TextView tvCalendar;
        @Bind(R.id.tv_titles)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
