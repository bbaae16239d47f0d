/*
 * Stand-in for Umeng feedback (com.umeng.fb, not served). No feedback service; init does nothing.
 */
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {

    private static FeedbackPush instance;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    public void init(boolean enable) {
    }
}
