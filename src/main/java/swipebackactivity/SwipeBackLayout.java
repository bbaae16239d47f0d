/*
 * A FrameLayout with only the constructor used for inflating from XML; it adds no behavior of its
 * own.
 */
package swipebackactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 滑动返回的布局；目前只作为 SwipeBackActivityBase.getSwipeBackLayout() 的返回类型
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
