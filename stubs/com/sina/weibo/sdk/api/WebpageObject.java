/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x, not served). A web card to share.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumb;

    public void setThumbImage(Bitmap bitmap) {
        this.thumb = bitmap;
    }
}
