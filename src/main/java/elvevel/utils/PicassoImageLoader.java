/*
 * Adapts the banner library's ImageLoader to PicassoUtils, casting each banner path to a String
 * URL and passing R.mipmap.app_banner along; a non-String path throws ClassCastException.
 */
package elvevel.utils;

import android.content.Context;
import android.widget.ImageView;

import com.niaogebiji.R;
import com.youth.banner.loader.ImageLoader;

import utils.PicassoUtils;

public class PicassoImageLoader extends ImageLoader {

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		PicassoUtils.getInstance().picassoUrlImgCollage(context, (String) path, imageView, R.mipmap.app_banner);
	}
}
