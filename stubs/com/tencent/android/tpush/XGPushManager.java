/*
 * Stand-in for the Tencent XG push SDK (not served). No push service runs, so the notification
 * callback is kept but never called.
 */
package com.tencent.android.tpush;

public class XGPushManager {

    private static XGPushNotifactionCallback notifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }
}
