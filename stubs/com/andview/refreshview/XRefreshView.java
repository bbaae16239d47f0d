/*
 * Stand-in for XRefreshView (com.andview.refreshview, not served). A vertical container around one
 * scrolling child (a ListView in this app). Pulling down at the top of the child shows a header
 * and, released far enough, refreshes; pulling up at the bottom loads more, with a footer shown
 * until stopLoadMore. The child stays in place (content is never moved), so setPinnedContent has
 * nothing to change.
 */
package com.andview.refreshview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshView extends LinearLayout {

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;

    private View content;
    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    private long lastRefreshTime = -1;

    private float downY;
    /** 1 = pulling the header down, -1 = pulling up for more, 0 = not dragging. */
    private int dragging;

    /**
     * Header and footer are plain TextViews with fixed texts; the library builds its own header
     * and footer views with arrow and progress indicators, which can also be replaced with custom
     * ones.
     */
    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        footer.setPadding(0, threshold / 4, 0, threshold / 4);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh) {
            startRefresh();
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setPinnedContent(boolean pinned) {
    }

    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener scrollListener) {
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(scrollListener);
        }
    }

    /** Time of the last refresh in ms, -1 before any. */
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void restoreLastRefreshTime(long time) {
        lastRefreshTime = time;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        lastRefreshTime = System.currentTimeMillis();
        header.setText("正在刷新...");
        setHeaderHeight(threshold);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void startLoadMore() {
        if (loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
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

    private void detectDrag(float dy) {
        if (dragging != 0 || content == null) {
            return;
        }
        if (dy > touchSlop && pullRefreshEnable && !refreshing && !content.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && pullLoadEnable && !loadingMore && !content.canScrollVertically(1)) {
            dragging = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                detectDrag(dy);
                if (dragging == 1) {
                    int height = (int) Math.max(0, dy / 2);
                    header.setText(height >= threshold ? "松开刷新" : "下拉刷新" + lastTimeText());
                    setHeaderHeight(height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    if (dy / 2 >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (dragging == -1 && -dy >= threshold / 2 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                }
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private String lastTimeText() {
        if (lastRefreshTime <= 0) {
            return "";
        }
        return "\n上次刷新 " + DateFormat.format("MM-dd HH:mm", lastRefreshTime);
    }

    /** Callbacks; override the ones needed. */
    public static class SimpleXRefreshListener {

        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
