/*
 * Stand-in for Umeng push's notification receiver (com.umeng.message, not served). No push service
 * runs here; whatever taps a push sends this receiver (named in the manifest) a broadcast with the
 * push's JSON body in the extra "body" ({"extra": {"key": "value"}}), handed to the click handler
 * that PushAgent holds.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        String body = intent.getStringExtra("body");
        if (handler == null || body == null) {
            return;
        }
        try {
            handler.dealWithCustomAction(context, new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
