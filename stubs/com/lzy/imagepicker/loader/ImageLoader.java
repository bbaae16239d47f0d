/*
 * Stand-in for the lzy ImagePicker library (com.lzy.imagepicker, not served). The app's loader
 * puts the image file at path into one cell of the picker grid, about width x height pixels.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
