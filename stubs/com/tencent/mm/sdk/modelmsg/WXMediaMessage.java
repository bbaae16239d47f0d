/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served). Holds a share message.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {

    public String title;
    public String description;
    public WXWebpageObject mediaObject;
    public Bitmap thumb;

    public WXMediaMessage(WXWebpageObject object) {
        this.mediaObject = object;
    }

    public void setThumbImage(Bitmap bitmap) {
        this.thumb = bitmap;
    }
}
