/*
 * Stand-in for recyclerview-swipe's pre-1.1 API (com.yanzhenjie.recyclerview.swipe; the served
 * 1.1.4 has another API). One menu button: background, icon and/or text, width and height in px
 * (or ViewGroup.LayoutParams.MATCH_PARENT for the row's height).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

public class SwipeMenuItem {

    int backgroundRes;
    int imageRes;
    String text;
    int textColor = Color.BLACK;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        this.imageRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
