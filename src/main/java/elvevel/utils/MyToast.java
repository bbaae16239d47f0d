/*
 * Shows short, long or bottom-placed toasts through the application context held in
 * SampleApplicationLike.appContext, so callers need no Context of their own.
 */
package elvevel.utils;

import android.view.Gravity;
import android.widget.Toast;

import elvevel.tinker.app.SampleApplicationLike;

/**
 * 不用传 Context 的 Toast（用 application context），须在主线程调用
 */
public class MyToast {

    public static void makeText(String text) {
        Toast.makeText(SampleApplicationLike.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void makeTextLongTime(String text) {
        Toast.makeText(SampleApplicationLike.appContext, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示在屏幕底部
     */
    public static void makeBottomText(String text) {
        Toast toast = Toast.makeText(SampleApplicationLike.appContext, text, Toast.LENGTH_SHORT);
        // Bottom center, lifted 100 pixels from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }
}
