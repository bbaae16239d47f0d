/*
 * Starts the image picker activity for a result, and decodes a picked file into a scaled, upright
 * Bitmap: dealImage reads the size, picks a power-of-two sample size, decodes the file, then
 * rotates it by the EXIF orientation that readPictureDegree reads.
 */
package elvevel.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.util.ArrayList;

import multi_imageselector.MultiImageSelectorActivity;

/**
 * 图片工具：打开图片选择、读取本地图片
 */
public class ImageUtils {

    /** 图片选择的请求码，结果在 onActivityResult 的 requestCode 2 里，路径列表为 "select_result" */
    public static final int REQUEST_IMAGE = 2;

    /**
     * 打开图片选择
     *
     * @param showCamera 是否显示拍照（系统选择器里不提供拍照，此项不起作用）
     * @param maxNum     最多选几张
     * @param mode       0 单选，1 多选
     * @param selected   已选中的图片（系统选择器不能预先选中，此项不起作用）
     */
    public static void showImageSelector(Activity activity, boolean showCamera, int maxNum, int mode, ArrayList<String> selected) {
        // Only maxNum and mode go into the intent as extras.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 读取本地图片：按采样率缩小（缩略图最长边不超过200px，否则不超过1280px），并按照片的拍摄方向转正
     *
     * @param path      图片路径
     * @param thumbnail 是否只要缩略图
     */
    public static Bitmap dealImage(String path, boolean thumbnail) {
        int maxSide = thumbnail ? 200 : 1280;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, without allocating pixels; if the
        // file can't be read they stay non-positive, the loop below doesn't run and the second
        // decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // This is integer division: for a 4000×3000 photo and 1280, the longest side gives 4000,
        // then 2000, then 1000, which fits, so sampleSize is 4; as a thumbnail (200) it goes on to
        // 250 and then 125, giving 32. Powers of two match how the decoder applies inSampleSize.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degree = readPictureDegree(path);
        if (bitmap != null && degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The rotated copy is made with filtering on, and bitmap then refers to that copy.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; any other orientation value, a missing
            // tag or an unreadable file gives 0 and no rotation.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
        }
        return 0;
    }
}
