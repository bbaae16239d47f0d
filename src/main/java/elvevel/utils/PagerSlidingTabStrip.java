/*
 * Tab strip for a ViewPager. setViewPager fills a horizontal LinearLayout with one equally
 * weighted TextView per adapter page and registers a page listener. Scrolling stores the page and
 * fraction that onDraw uses to slide the underline between two tabs, and selecting a page recolors
 * the titles. setViewPager must be called once the pager has its adapter, since the tabs are built
 * from it at that moment and are not rebuilt when it changes.
 */
package elvevel.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.niaogebiji.R;

/**
 * Row of tabs for a ViewPager (titles from the adapter's getPageTitle), with a line under the
 * current tab that follows the paging. A tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int selectedColor;
    private final int textColor;
    private ViewPager pager;
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport makes the tab row at least as wide as the strip, so the weighted tabs
        // share the full width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this turns drawing on so the underline appears.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp in pixels, truncated; at density 3.0 this is 6 px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        selectedColor = getResources().getColor(R.color.actionbar_color);
        textColor = getResources().getColor(R.color.text_black_1);
        indicatorPaint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the current scroll and positionOffset is its
                // fraction from 0 to 1 toward the next page, so redrawing on each callback lets
                // the underline follow the paging.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Old tabs are removed first, so a second call doesn't add a second set.
        tabsContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The click listener captures this copy of i, and the tab shows its page through the
            // pager's own setCurrentItem.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly: with 4 tabs, each gets a quarter.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // The starting position and colors are set now, since the listener only reports later
        // changes.
        currentPosition = pager.getCurrentItem();
        updateTabColors(currentPosition);
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? selectedColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when currentPosition has no tab, for example before
        // setViewPager, and then nothing is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Both edges move the same fraction toward the next tab: with tab 0 at 0 to 100 px and
            // tab 1 at 100 to 220 px, an offset of 0.5 gives left 50 and right 160. With offset 0,
            // or on the last tab, the line sits under the current tab.
            left = left + currentPositionOffset * (next.getLeft() - left);
            right = right + currentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // The line is indicatorHeight tall and runs along the bottom edge of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
