/*
 * Loads a local file path through Picasso, resized to the requested width and height and
 * center-cropped so that the image fills the ImageView.
 */
package elvevel.ui.callback;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 选图页面（ImagePicker）里显示本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Picasso.with(activity).load(new File(path)).resize(width, height).centerCrop().into(imageView);
    }
}
