/*
 * Stand-in for Umeng push's click handler (com.umeng.message, not served): the app overrides what a
 * tapped push does; by default nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
