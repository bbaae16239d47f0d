/*
 * Stand-in for the old Weibo SDK's sign-in (com.sina.weibo.sdk.auth.sso, not served). The Weibo
 * client is never installed here: no sign-in is started, so an activity result never belongs to
 * Weibo and authorizeCallBack has nothing to hand on.
 */
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
