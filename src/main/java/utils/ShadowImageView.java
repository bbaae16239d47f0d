/*
 * Dims the whole view to 60 percent opacity while it is pressed and restores full opacity on
 * release, by reacting to drawable state changes.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的 ImageView，用作标题栏上的按钮
 */
public class ShadowImageView extends ImageView {

    public ShadowImageView(Context context) {
        super(context);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // 图片多半是用 setBackgroundResource 设置的，所以整个 View 一起变暗
        setAlpha(isPressed() ? 0.6f : 1.0f);
    }
}
