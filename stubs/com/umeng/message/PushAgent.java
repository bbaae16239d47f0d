/*
 * Stand-in for Umeng push (com.umeng.message, not served). No push service runs here; the click
 * handler set here gets the pushes that NotificationProxyBroadcastReceiver is told were tapped.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
