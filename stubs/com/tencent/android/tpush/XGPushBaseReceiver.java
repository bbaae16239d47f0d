/*
 * Stand-in for the Tencent XG push SDK (not served). No push service runs here; whatever sends the
 * push broadcasts the manifest's receiver filter names gets them decoded into the callbacks below.
 * The result rides in the intent's extras:
 *   com.tencent.android.tpush.action.PUSH_MESSAGE: "custom_content" -> onTextMessage
 *   com.tencent.android.tpush.action.FEEDBACK: "feedback" = register | unregister | settag | deltag
 *     | clicked | showed, with "errorCode" (int), "token", "tagName", "actionType" (int) and
 *     "custom_content" as the callback takes them.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String customContent = intent.getStringExtra("custom_content");
        if ("com.tencent.android.tpush.action.PUSH_MESSAGE".equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(customContent));
        } else if ("com.tencent.android.tpush.action.FEEDBACK".equals(intent.getAction())) {
            int errorCode = intent.getIntExtra("errorCode", 0);
            String feedback = String.valueOf(intent.getStringExtra("feedback"));
            if (feedback.equals("register")) {
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
            } else if (feedback.equals("unregister")) {
                onUnregisterResult(context, errorCode);
            } else if (feedback.equals("settag")) {
                onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
            } else if (feedback.equals("deltag")) {
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
            } else if (feedback.equals("clicked")) {
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getIntExtra("actionType", 0), customContent));
            } else if (feedback.equals("showed")) {
                onNotifactionShowedResult(context, new XGPushShowedResult());
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
