package com.niaogebiji.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A slow finger drag over a view (no fling), as a user pulls a list. */
final class Gestures {
    private Gestures() { }

    /** Drags from (x, y) by dy pixels (positive = down) in small steps, then lifts the finger. */
    static void drag(View v, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
