/*
 * Builds and shows a two-button AlertDialog whose button listeners close the dialog and then
 * forward the click to a DialogCallback, so callers never handle the dialog itself.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import callback.DialogCallback;

public class DialogUtils {

    /**
     * 两个按钮的提示框：第一个按钮（okText）回调 ok()，第二个按钮（cancelText）回调 dismiss()；
     * message 为空时不显示内容
     */
    public static void dialogHelper(Context context, String title, String message, String okText, String cancelText, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // Each listener dismisses before calling back, so the dialog is already closed when ok()
        // or dismiss() runs.
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.ok();
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.dismiss();
            }
        });
        // Nothing is returned. Cancelling with the back key closes the dialog without calling
        // either callback method.
        builder.show();
    }
}
