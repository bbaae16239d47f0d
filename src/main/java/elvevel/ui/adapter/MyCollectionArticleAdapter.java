/*
 * Feeds a ListView-style list of recommended articles. Each row is inflated once from
 * item_recommendarticle and its ButterKnife-bound ViewHolder is kept in the view tag. Every
 * getView shows the title, send date, category and share picture of the item at that position.
 * addItem appends to the list while add replaces its contents; both change the caller's list
 * object and notify the view.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import java.util.List;

import elvevel.ui.entity.RecommendArticleList;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

public class MyCollectionArticleAdapter extends BaseAdapter {


    private Context context;

    private List<RecommendArticleList> recommendArticleLists;
    private LayoutInflater inflater;

    public MyCollectionArticleAdapter(Context context, List<RecommendArticleList> recommendArticleLists){
        this.context=context;
        this.recommendArticleLists=recommendArticleLists;
        inflater=LayoutInflater.from(context);
    }

    /**
     * Appends after the current items, so existing rows keep their positions.
     */
    public void addItem(List<RecommendArticleList> recommendArticleLists){
        this.recommendArticleLists.addAll(recommendArticleLists);
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this replaces all items: it calls clear and then addAll on the same list
     * object.
     */
    public void add(List<RecommendArticleList> list){
        recommendArticleLists.clear();
        recommendArticleLists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recommendArticleLists.size();
    }

    @Override
    public Object getItem(int i) {
        return recommendArticleLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever the contents change.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        // With no recycled row, one is inflated and its holder is stored as the tag. Otherwise the
        // holder is taken back from the tag.
        if(convertView ==null) {
            convertView = inflater.inflate(R.layout.item_recommendarticle, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        RecommendArticleList recommendArticleList=recommendArticleLists.get(i);

        viewHolder.tvTitle.setText(recommendArticleList.getTitle());
        // The date comes from getSendtime through timestamp2Date. The collect adapters instead use
        // getDateline with timestamp2DateTime.
        viewHolder.tvCalendar.setText(TimestampUtils.timestamp2Date(recommendArticleList.getSendtime()));
        viewHolder.tvSign.setText(recommendArticleList.getCatname());
        // Each bind starts a new picture load for the current item's share picture, with the
        // app_list resource passed along. This replaces what a recycled row showed before.
        PicassoUtils.getInstance().picassoUrlImg_size(context, recommendArticleList.getSharepic(), viewHolder.imgRecommend, R.mipmap.app_list);
        Log.d("AndyOn", "width===" + viewHolder.imgRecommend.getWidth());
        Log.d("AndyOn","height==="+viewHolder.imgRecommend.getHeight());
        return convertView;
    }

    /**
     * The field ids must match MyCollectionArticleAdapter$ViewHolder$$ViewBinder, which fills
     * these fields when the constructor calls ButterKnife.bind.
     */
    public static class ViewHolder{

        @Bind(R.id.tv_titles)
        TextView tvTitle;//标题
        @Bind(R.id.tv_calendar)
        TextView tvCalendar;//日历
        @Bind(R.id.img_recommend)
        ImageView imgRecommend;//推荐文章的图片
        @Bind(R.id.tv_sign)
        TextView tvSign;//分类
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
