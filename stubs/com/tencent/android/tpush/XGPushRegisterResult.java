/*
 * Stand-in for the Tencent XG push SDK (not served).
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
