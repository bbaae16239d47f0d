/*
 * Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x, not served). The Weibo client is never
 * installed here: the environment check fails, nothing is sent and no response comes back.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean checkEnvironment(boolean showDownloadDialog) {
                return false;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return -1;
            }

            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
