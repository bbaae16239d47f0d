/*
 * Feeds ImageInfo URLs into square, center-cropped ImageViews for a GridView. Each cell's side is
 * the grid's current column width, and images load through PicassoUtils with a grey logo
 * placeholder.
 */
package elvevel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.niaogebiji.R;

import java.util.ArrayList;

import elvevel.utils.ScreenUtils;
import elvevel.view.photo.ImageInfo;
import utils.PicassoUtils;

/**
 * 问题详情头部的图片九宫格：每张图一个正方形的格子，宽度是一列的宽度（三列）
 */
public class GridViewPhotoViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ImageInfo> datas;
    /**
     * Kept so that every bind can read the grid's current column width.
     */
    private GridView gridView;

    public GridViewPhotoViewAdapter(Context context, ArrayList<ImageInfo> datas, GridView gridView) {
        this.context = context;
        this.datas = datas;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // Cells are bare ImageViews created in code, so a recycled view can be cast straight
            // back to ImageView.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        // 列宽还没算出来时按屏幕宽度的三分之一
        int size = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth()
                : (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(context, 2) * 3) / 3;
        // Width and height are equal, so the cell is square. For example, before layout
        // getColumnWidth() is 0, so on a 1080px-wide screen where 2dp is 6px the side is (1080 -
        // 18) / 3 = 354px.
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        PicassoUtils.getInstance().picassoUrlImg(context, datas.get(position).url, imageView, R.mipmap.ic_greylogo);
        return imageView;
    }
}
