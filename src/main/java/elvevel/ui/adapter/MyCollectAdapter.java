/*
 * Feeds a ListView-style list of collected articles. Each row is inflated once, given a
 * ButterKnife-bound ViewHolder and reused through the view tag. It is then filled with the
 * category, title and formatted time of the item at its position. The adapter works on the
 * caller's list itself: add, clear and delete change that list and then call notifyDataSetChanged.
 * delete plays a list animation on the row and removes the item only when that animation ends.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mylibrary.R;

import java.util.List;

import elvevel.ui.entity.RecommendArticleList;
import elvevel.utils.TimestampUtils;

/**
 * 我的收藏
 */
public class MyCollectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter keeps the caller's list by reference, so the caller sees every change that add,
     * clear and delete make.
     */
    private List<RecommendArticleList> list;


    public MyCollectAdapter(Context context, List<RecommendArticleList> list){
        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.list=list;
    }
    public void add(List<RecommendArticleList> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
    /**
     * index is the list position of the row v. The removal waits for onAnimationEnd so the row
     * finishes animating before the data set shifts and the rows are rebound.
     */
    public void delete(final int index, View v) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                list.remove(index);
                notifyDataSetChanged();
                animation.cancel();
            }
        });
        v.startAnimation(animation);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The position serves as the id, so ids move whenever items are inserted or removed ahead of a
     * row.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;

        // A null view means there is no recycled row, so one is inflated and its holder is kept in
        // the tag. Otherwise the holder stored when that row was first made is reused.
        if(view ==null) {
            view = inflater.inflate(com.niaogebiji.R.layout.adapter_mycollect, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        holder.tvSign.setText(list.get(position).getCatname());
        holder.tvCollect.setText(list.get(position).getTitle());
        holder.tvTimecollect.setText(TimestampUtils.timestamp2DateTime(list.get(position).getDateline()));
        // Rows whose id type is "tid" hide the category label. Every other row sets it visible
        // again, which a recycled row needs after it has shown a "tid" item.
        if(list.get(position).getIdtype().equals("tid")){
            holder.tvSign.setVisibility(View.GONE);
        }else {
            holder.tvSign.setVisibility(View.VISIBLE);
            holder.tvSign.setText(list.get(position).getCatname());
        }
        return view;
    }

    /**
     * Caches the row's views. MyCollectAdapter$ViewHolder$$ViewBinder fills these fields when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder{

        @Bind(com.niaogebiji.R.id.tv_collect)
        TextView tvCollect;//收藏
        @Bind(com.niaogebiji.R.id.tv_sign)
        TextView tvSign;//标记
        @Bind(com.niaogebiji.R.id.tv_timecollect)
        TextView tvTimecollect;//时间
        @Bind(com.niaogebiji.R.id.img_pic)
        ImageView imgPic;//图片

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
