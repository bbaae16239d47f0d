/*
 * Builds slide animations measured in fractions of the animated view's own size: one moves a view
 * down out of place and one moves it back.
 */
package elvevel.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private final static String TAG = AnimationUtil.class.getSimpleName();

    /**
     * 控制View移出屏幕
     */
    public static TranslateAnimation moveToViewBottom() {
        // Y goes from 0 to 1.0 of the view's height, so the view slides one full height down over
        // 6000 ms while X stays at 0.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(6000);
        return mHiddenAction;
    }

    /**
     * 控制View移到屏幕
     */
    public static TranslateAnimation moveToViewLocation() {
        // The reverse path: it starts one height below and ends in place, over 5000 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(5000);
        return mShowAction;
    }
}
