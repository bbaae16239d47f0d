/*
 * Stand-in for the Tencent XG push SDK (not served).
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
