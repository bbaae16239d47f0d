/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served). A vertical
 * container around the refreshable view. In the directions the Mode allows, pulling down at the
 * top (released far enough) shows a header and calls onPullDownToRefresh, and pulling up at the
 * bottom shows a footer and calls onPullUpToRefresh; onRefreshComplete hides both.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three modes exist here; the library's Mode also has DISABLED and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    /** 1 = pulling down, -1 = pulling up, 0 = not dragging. */
    private int dragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        footer.setPadding(0, threshold / 4, 0, threshold / 4);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes only the Context here; the library's abstract createRefreshableView also receives the
     * AttributeSet.
     */
    protected abstract T createRefreshableView(Context context);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Refreshes from the start when the mode allows it, otherwise loads from the end. */
    public void setRefreshing() {
        if (mode != Mode.PULL_FROM_END) {
            refreshFromStart();
        } else {
            refreshFromEnd();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        footer.setVisibility(GONE);
    }

    private void refreshFromStart() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        setHeaderHeight(threshold);
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    private void refreshFromEnd() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        footer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private void detectDrag(float dy) {
        if (dragging != 0 || refreshing) {
            return;
        }
        if (dy > touchSlop && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
            dragging = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(ev.getY() - downY);
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                detectDrag(dy);
                if (dragging == 1) {
                    int height = (int) Math.max(0, dy / 2);
                    header.setText(height >= threshold ? "松开刷新" : "下拉刷新");
                    setHeaderHeight(height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    if (up && dy / 2 >= threshold) {
                        refreshFromStart();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (dragging == -1 && up && -dy >= threshold / 2) {
                    refreshFromEnd();
                }
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
