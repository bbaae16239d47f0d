/*
 * Stand-in for recyclerview-swipe's pre-1.1 API (com.yanzhenjie.recyclerview.swipe; the served
 * 1.1.4 has another API). A RecyclerView whose rows (built by a SwipeMenuAdapter) open their menus
 * when swiped sideways: swipe left for the right menu, right for the left menu.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    SwipeMenuCreator swipeMenuCreator;
    OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }
}
