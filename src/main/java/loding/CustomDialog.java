/*
 * Dialog whose only content is a ProgressWheel; a touch outside it does not dismiss it.
 */
package loding;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框：只有一个转动的 ProgressWheel
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressWheel(context));
        setCanceledOnTouchOutside(false);
    }
}
