/*
 * Stand-in for Umeng analytics (com.umeng.analytics; the served 6.x lacks updateOnlineConfig).
 * Nothing is counted or sent; every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
