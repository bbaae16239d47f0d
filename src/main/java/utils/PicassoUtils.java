/*
 * Wraps Picasso image loading behind a lazily created shared instance: each method builds a
 * request from a URL, resource id or file path, optionally adds placeholder and error drawables,
 * sizing or RGB_565 decoding, and loads it into an ImageView. URL-based methods skip the request
 * entirely when the string is empty. A square-cropping Transformation and a load variant that
 * reports success or failure to a PicassoCompleteCallback are also provided.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import elvevel.ui.callback.PicassoCompleteCallback;

import com.mylibrary.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

public class PicassoUtils {

    private static PicassoUtils instance;

    public static PicassoUtils getInstance() {
        if (instance == null) {
            instance = new PicassoUtils();
        }
        return instance;
    }

    /**
     * 加载网络图片 并按指定尺寸居中裁剪
     *
     * @param context
     * @param url
     * @param width
     * @param height
     * @param imageView
     */
    public void picassoUrlImg(Context context, String url, int width, int height, ImageView imageView, int loadImg) {
        // A null or empty url leaves the ImageView untouched, with no placeholder; resize then
        // centerCrop scales to cover width by height and trims the overflow.
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).placeholder(loadImg).error(loadImg).resize(width, height).centerCrop().into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void picassoUrlImg(Context context, String url, ImageView imageView, int loadImg) {
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).placeholder(loadImg).error(loadImg).into(imageView);
    }

    /**
     * 加载网络图片，不设占位图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void picassoUrlImg(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).into(imageView);
    }

    /**
     * 加载学院、轮播的大图（RGB_565 解码，省内存）
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void picassoUrlImgCollage(Context context, String url, ImageView imageView, int loadImg) {
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops transparency.
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).config(Bitmap.Config.RGB_565).placeholder(loadImg).error(loadImg).into(imageView);
    }

    /**
     * 加载网络图片 并按 ImageView 的尺寸居中裁剪
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void picassoUrlImg_size(Context context, String url, ImageView imageView, int loadImg) {
        // fit() waits until the ImageView is measured and uses its size, so the target view must
        // get laid out.
        if (!TextUtils.isEmpty(url))
            Picasso.with(context).load(url).placeholder(loadImg).error(loadImg).fit().centerCrop().into(imageView);
    }

    /**
     * 加载资源文件图片
     *
     * @param context
     * @param mipmap
     */
    public void picassoLocalImg(Context context, int mipmap, ImageView imageView) {
        Picasso.with(context).load(mipmap).into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void picassoFileImg(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(new File(url)).into(imageView);
    }

    public class CropSquareTransformation implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // The crop is the centred largest square: a 400x300 bitmap gives size 300, x = 50, y =
            // 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap result = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can hand back source itself when the crop covers all of it, e.g. an
            // already square image; recycling then would destroy the result.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so it must differ from any other
            // transformation's key.
            return "square()";
        }
    }

    /**
     * 判断图片是否加载成功
     *
     * @param context
     * @param imgPath
     * @param imageView
     */
    public void isImgLoadSucess(Context context, String imgPath, ImageView imageView, final PicassoCompleteCallback callbak) {
        // An empty imgPath loads nothing and fires neither callback; otherwise callbak must be
        // non-null, and a failure shows ic_greylogo and calls error().
        if (!TextUtils.isEmpty(imgPath))
            Picasso.with(context).load(imgPath).config(Bitmap.Config.RGB_565).error(R.mipmap.ic_greylogo).into(imageView, new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    callbak.sucess();
                }

                @Override
                public void onError() {
                    super.onError();
                    callbak.error();
                }
            });
    }
}
