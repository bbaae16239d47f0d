/*
 * Colors an activity's status bar from a color resource id, only on API 21 and later.
 */
package elvevel.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class ActivityUtils {

    /**
     * 设置状态栏背景颜色（5.0 以上才能设置）
     */
    public static void initStatusBar(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The flag lets the window draw the system bar backgrounds itself; without it
            // setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
