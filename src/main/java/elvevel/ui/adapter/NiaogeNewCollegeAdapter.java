/*
 * Builds the rows of a ListView from RecommendArticleList entries, drawing each in one of two
 * layouts chosen by the entry's status. The list passed to the constructor is the adapter's only
 * data. clear and the two add methods change it in place, and each then calls
 * notifyDataSetChanged. getView inflates a fresh row on every call and binds its views through
 * ViewHolder. It fills them from the entry and wires a click that opens ActivityDetailNewActivity
 * with that entry.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import java.util.List;

import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.entity.RecommendArticleList;
import utils.PicassoUtils;
import elvevel.utils.TimestampUtils;

public class NiaogeNewCollegeAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendArticleList> list;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself, not a copy, so later clear and add calls change the caller's
     * list as well.
     */
    public NiaogeNewCollegeAdapter(Context context, List<RecommendArticleList> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries, exactly as addItemBottom does, then redraws.
     */
    public void addItemTop(List<RecommendArticleList> articleLists) {
        list.addAll(articleLists);
        notifyDataSetChanged();
    }

    public void addItemBottom(List<RecommendArticleList> articleLists) {
        list.addAll(articleLists);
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
        // convertView is ignored, so a new row and holder are created on every call. No state from
        // an earlier row carries over, and any view left untouched below keeps the layout's
        // defaults.
        View view = inflater.inflate(R.layout.adapter_niaogecollege, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        final RecommendArticleList articleList = list.get(position);
        //免费或收费标签
        if (articleList.getIsfree() != null && articleList.getIsfree().equals("1")) {
            viewHolder.imgFree.setBackgroundResource(R.mipmap.tag_free);
        }
        if (articleList.getIsfree() != null && articleList.getIsfree().equals("0")) {
            viewHolder.imgFree.setBackgroundResource(R.mipmap.tag_pay);
        }
        // getStatus is read without a null check, so an entry with a null status throws here.
        // Whatever visibility this line picks is then set again by one of the two branches below.
        if (position == 0 && !articleList.getStatus().equals("4")) {
            viewHolder.cardview.setVisibility(View.GONE);
        } else {
            viewHolder.cardview.setVisibility(View.VISIBLE);
        }

        // Status 4 uses the card layout: tvNet and cardview are shown, lvTop is hidden, and the
        // click goes on rlItemall. Any other status does the opposite and fills the lvTop views
        // instead.
        if (articleList.getStatus().equals("4")) {
            viewHolder.tvNet.setVisibility(View.VISIBLE);
            viewHolder.lvTop.setVisibility(View.GONE);
            viewHolder.cardview.setVisibility(View.VISIBLE);
            // The range is the start time through timestamp2DateTime and the end time through
            // timestamp2DateTimes, joined by a tilde.
            viewHolder.tvTime.setText(TimestampUtils.timestamp2DateTime(articleList.getStarttimefrom()) + "~" + TimestampUtils.timestamp2DateTimes(articleList.getStarttimeto()));
            viewHolder.rlItemall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityDetailNewActivity.class);
                    // The entry travels whole under the key articleList, so the detail screen must
                    // read it back with that key.
                    intent.putExtra("articleList", articleList);
                    context.startActivity(intent);
                }
            });
            viewHolder.tvTag.setText(articleList.getSubject());
            // With an empty or null picture URL the load is skipped and imgBig keeps what the
            // layout gives it.
            if (!TextUtils.isEmpty(articleList.getPic())) {
                PicassoUtils.getInstance().picassoUrlImgCollage(context, articleList.getPic(), viewHolder.imgBig, R.mipmap.academy);
            }
        } else {
            viewHolder.lvTop.setVisibility(View.VISIBLE);
            viewHolder.tvNet.setVisibility(View.GONE);
            viewHolder.cardview.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(articleList.getPic())) {
                PicassoUtils.getInstance().picassoUrlImgCollage(context, articleList.getPic(), viewHolder.imgBigAll, R.mipmap.academy);
            }
            viewHolder.lvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityDetailNewActivity.class);
                    intent.putExtra("articleList", articleList);
                    context.startActivity(intent);
                }
            });
            viewHolder.tvTimeAll.setText(TimestampUtils.timestamp2DateTime(articleList.getStarttimefrom()) + "~" + TimestampUtils.timestamp2DateTimes(articleList.getStarttimeto()));
            viewHolder.tvTagAll.setText(articleList.getSubject());
        }
        return view;
    }

    /**
     * Holds the views of one row. The constructor fills every field through ButterKnife, so the
     * fields are usable only after construction.
     */
    static class ViewHolder {
        @Bind(R.id.img_big_all)
        ImageView imgBigAll;
        @Bind(R.id.tv_tag_all)
        TextView tvTagAll;
        @Bind(R.id.tv_time_all)
        TextView tvTimeAll;
        @Bind(R.id.lv_top)
        LinearLayout lvTop;
        @Bind(R.id.img_big)
        ImageView imgBig;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_net)
        TextView tvNet;
        @Bind(R.id.cardview)
        CardView cardview;
        @Bind(R.id.img_free)
        ImageView imgFree;
        @Bind(R.id.rl_itemall)
        RelativeLayout rlItemall;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
