/*
 * Stand-in for the youth Banner widget (com.youth.banner, not served). Puts one banner image
 * (an element of the list given to Banner.setImages) into a page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
