package elvevel.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SwipeRefreshLayout that leaves sideways drags (e.g. on a banner) to its children: a move that
 * goes more than the touch slop sideways, and more sideways than down, is not taken as a pull.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private int mTouchSlop;
    private float mStartX;
    private float mStartY;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchSlop(int touchSlop) {
        mTouchSlop = touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(ev.getX() - mStartX);
                float yDiff = Math.abs(ev.getY() - mStartY);
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
