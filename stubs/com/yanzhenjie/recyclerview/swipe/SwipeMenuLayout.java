/*
 * Stand-in for recyclerview-swipe's pre-1.1 API (com.yanzhenjie.recyclerview.swipe; the served
 * 1.1.4 has another API). One row of a SwipeMenuRecyclerView: the content view, with the left
 * menu's buttons laid out just left of it and the right menu's just right of it. A sideways drag
 * scrolls the row to uncover a menu; released past half the menu width it stays open, otherwise
 * it closes. A tap on a button reports (row, adapter position, button index, direction).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SwipeMenuLayout extends ViewGroup implements Closeable {

    private final SwipeMenuRecyclerView recyclerView;
    private final View contentView;
    private final List<View> leftViews = new ArrayList<View>();
    private final List<View> rightViews = new ArrayList<View>();
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
    private final Scroller scroller;
    private final int touchSlop;

    private int leftWidth;
    private int rightWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    SwipeMenuLayout(SwipeMenuRecyclerView recyclerView, View contentView, SwipeMenu left, SwipeMenu right) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        this.contentView = contentView;
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            setLayoutParams(new RecyclerView.LayoutParams((MarginLayoutParams) lp));
        } else if (lp != null) {
            setLayoutParams(new RecyclerView.LayoutParams(lp));
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
        addMenu(left, leftViews, SwipeMenuRecyclerView.LEFT_DIRECTION);
        addMenu(right, rightViews, SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private void addMenu(SwipeMenu menu, List<View> views, final int direction) {
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            if (item.backgroundRes != 0) {
                button.setBackgroundResource(item.backgroundRes);
            }
            if (item.imageRes != 0) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(item.imageRes);
                button.addView(image);
            }
            if (item.text != null) {
                TextView text = new TextView(getContext());
                text.setText(item.text);
                text.setTextColor(item.textColor);
                text.setGravity(Gravity.CENTER);
                button.addView(text);
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener listener = recyclerView.swipeMenuItemClickListener;
                    if (listener != null) {
                        listener.onItemClick(SwipeMenuLayout.this,
                                recyclerView.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition, direction);
                    }
                }
            });
            addView(button);
            views.add(button);
            menuItems.add(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, contentView.getLayoutParams().height));
        int height = contentView.getMeasuredHeight();
        // menu buttons come after the content, in the order the items were added
        for (int i = 1; i < getChildCount(); i++) {
            SwipeMenuItem item = menuItems.get(i - 1);
            int widthSpec = item.width >= 0 ? MeasureSpec.makeMeasureSpec(item.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = item.height >= 0 ? MeasureSpec.makeMeasureSpec(item.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, item.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            getChildAt(i).measure(widthSpec, heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        leftWidth = 0;
        for (View v : leftViews) {
            leftWidth += v.getMeasuredWidth();
        }
        int x = -leftWidth;
        for (View v : leftViews) {
            v.layout(x, 0, x + v.getMeasuredWidth(), v.getMeasuredHeight());
            x += v.getMeasuredWidth();
        }
        x = width;
        for (View v : rightViews) {
            v.layout(x, 0, x + v.getMeasuredWidth(), v.getMeasuredHeight());
            x += v.getMeasuredWidth();
        }
        rightWidth = x - width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(ev);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && detectDrag(ev)) {
                    // the drag is not a tap on the row
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int scroll = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(-leftWidth, Math.min(rightWidth, scroll)), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int scroll = getScrollX();
                    int target = 0;
                    if (scroll > 0 && scroll > rightWidth / 2) {
                        target = rightWidth;
                    } else if (scroll < 0 && -scroll > leftWidth / 2) {
                        target = -leftWidth;
                    }
                    smoothScrollTo(target);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean detectDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                && (leftWidth > 0 || rightWidth > 0)) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    /** Closes at once (a row about to show another item). */
    void closeMenu() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }
}
