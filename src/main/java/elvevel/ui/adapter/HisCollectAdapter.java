/*
 * Feeds a ListView with a user's collected articles. getView inflates a row or recycles one, then
 * fills it from one RecommendArticleList: title, category, formatted time and first picture. A
 * click on the row container opens ArticleDetailActivity with that article's fields as extras. The
 * list given to the constructor is held by reference, and add appends to that same list.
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
import java.util.List;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.entity.RecommendArticleList;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

import utils.JsonUtils;

/**
 * 他的收藏
 **/

public class HisCollectAdapter extends BaseAdapter {
    private Context context;

    /**
     * Shared with the caller and never copied, so it must be non-null and mutable for add to work.
     */
    private List<RecommendArticleList> recommendArticleLists;
    private LayoutInflater inflater;

    public HisCollectAdapter(Context context, List<RecommendArticleList> recommendArticleLists) {
        this.context = context;
        this.recommendArticleLists = recommendArticleLists;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Appends a page after the existing rows, so earlier positions keep their items;
     * notifyDataSetChanged makes the ListView call getCount and getView again. A null argument
     * throws from addAll.
     */
    public void add(List<RecommendArticleList> recommendArticleLists) {
        this.recommendArticleLists.addAll(recommendArticleLists);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return recommendArticleLists.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendArticleLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder is stored in the tag. Otherwise the holder comes back from the tag and the views
        // are not looked up again.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.adapter_mycollect, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RecommendArticleList data = recommendArticleLists.get(position);

        viewHolder.tvSign.setText(data.getCatname());

        viewHolder.tvCollect.setText(data.getTitle());
        viewHolder.tvTimecollect.setText(TimestampUtils.timestamp2DateTime(data.getDateline()));

        // Only pics[0] is loaded, with ic_articledefault as the placeholder. With a null or empty
        // array the image view keeps whatever it last showed.
        if (data.getPics() != null && data.getPics().length > 0) {
            PicassoUtils.getInstance().picassoUrlImg(context, data.getPics()[0], viewHolder.imgPic, R.mipmap.ic_articledefault);
        }

        //判断  是文章 还是邀请
        if (data.getIdtype().equals("tid")) {
            // getIdtype() must be non-null because equals is called on it. An idtype of "tid"
            // hides the category label; any other value shows it.
            viewHolder.tvSign.setVisibility(View.GONE);
        } else {
            viewHolder.tvSign.setVisibility(View.VISIBLE);
            viewHolder.tvSign.setText(data.getCatname());
        }
        // Each bind sets a new listener that replaces the one from the row's previous item, so a
        // click uses the data captured for the current position.
        viewHolder.lvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(context, ArticleDetailActivity.class);


                intent.putExtra("url", data.getUrl());//内容链接
                intent.putExtra("aid", data.getId());
                intent.putExtra("infavorite", data.getInfavorite());//收藏状态
                intent.putExtra("title", data.getTitle());
                intent.putExtra("pic", data.getPic());
                intent.putExtra("shareUrl", data.getShareurl()); //分享链接
                intent.putExtra("summary", data.getSummary());
                // The cast picks the Serializable overload of putExtra. The whole item also goes
                // in under recommendArticleList, so RecommendArticleList must be Serializable or
                // Parcelable.
                intent.putExtra("catarr", (Serializable) data.getCatarr());
                intent.putExtra("recommendArticleList", data);
                intent.putExtra("other", true);
                Log.d("AndyOn", "data===" + JsonUtils.getInstance().toJson(data));
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_collect)
        TextView tvCollect;
        @Bind(R.id.tv_sign)
        TextView tvSign;
        @Bind(R.id.tv_timecollect)
        TextView tvTimecollect;
        @Bind(R.id.img_pic)
        ImageView imgPic;
        @Bind(R.id.lv_all)
        LinearLayout lvAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
