/*
 * Stand-in for the Tencent XG push SDK (not served). Action type 0 = clicked, 2 = cleared.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private int actionType;
    private String customContent;

    XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
