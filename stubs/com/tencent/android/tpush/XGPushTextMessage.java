/*
 * Stand-in for the Tencent XG push SDK (not served).
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String customContent;

    XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
