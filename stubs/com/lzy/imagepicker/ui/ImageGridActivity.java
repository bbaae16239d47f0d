/*
 * Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, not served). A grid of the
 * device's images (newest first), each drawn by ImagePicker's ImageLoader. Tapping one returns it
 * as a one-item ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS with result code
 * ImagePicker.RESULT_CODE_ITEMS. When an output size is set, the returned path is a JPEG in the
 * cache folder, cut from the middle of the image and scaled to outPutX x outPutY.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's picker, this shows no folders, camera or selection marks and has no crop
 * screen: one tap picks the image, and when both output sides are positive the image is cut and
 * scaled at once, ignoring focus size and crop style.
 */
public class ImageGridActivity extends Activity {

    private final List<String> paths = new ArrayList<String>();
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPaths();
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        FrameLayout root = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new GridAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position));
            }
        });
        root.addView(grid);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);
    }

    private void loadPaths() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            Log.w("ImageGridActivity", "no permission to read images", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void pick(String path) {
        ImagePicker picker = ImagePicker.getInstance();
        ImageItem item = new ImageItem();
        item.path = path;
        if (picker.getOutPutX() > 0 && picker.getOutPutY() > 0) {
            String cropped = crop(path, picker.getOutPutX(), picker.getOutPutY());
            if (cropped == null) {
                return;
            }
            item.path = cropped;
        }
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(item);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Returns the path of the cropped JPEG, or null when the image can't be read or written. */
    private String crop(String path, int outX, int outY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves the decode size while both sides stay at least the output size: for a 4000x3000
        // photo and 800x600 output it stops at sample 4, since 4000/8=500 is under 800, and
        // decodes to 1000x750.
        while (options.outWidth / (sample * 2) >= outX && options.outHeight / (sample * 2) >= outY) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        // the largest part of the middle with the output's proportions
        int w = source.getWidth();
        int h = source.getHeight();
        // For a 600x600 output on a 1000x750 bitmap, cw and ch are both 750, so the source
        // rectangle runs from x 125 to 875.
        int cw = Math.min(w, h * outX / outY);
        int ch = Math.min(h, w * outY / outX);
        Rect from = new Rect((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, from, new Rect(0, 0, outX, outY), new Paint(Paint.FILTER_BITMAP_FLAG));
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            Log.w("ImageGridActivity", "can't save the cropped image", e);
            return null;
        }
        return file.getAbsolutePath();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ImageGridActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            }
            if (ImagePicker.getInstance().getImageLoader() != null) {
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                        paths.get(position), imageView, cellSize, cellSize);
            }
            return imageView;
        }
    }
}
