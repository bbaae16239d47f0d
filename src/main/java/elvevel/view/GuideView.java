/*
 * Builds a full-screen mask over an Activity through a Builder; show adds it on top of the
 * Activity's content view and hide removes it. During layout and drawing, the target view's
 * rectangle is worked out in this view's coordinates. onLayout places the custom guide view above
 * that rectangle, and onDraw paints the mask colour everywhere except inside it. A tap anywhere on
 * the mask calls the OnClickCallback, if one is set.
 */
package elvevel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导遮罩：盖住整个页面，只露出目标 View，并在它旁边显示一张说明图；点击遮罩回调 OnClickCallback
 */
public class GuideView extends RelativeLayout {

    /**
     * 说明图相对目标 View 的位置
     */
    public enum Direction {
        TOP
    }

    /**
     * 露出目标 View 的形状
     */
    public enum MyShape {
        RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private Direction direction;
    private MyShape shape;
    private OnClickCallback onclickListener;
    private Paint bgPaint = new Paint();
    private Rect targetRect = new Rect();
    private int[] location = new int[2];

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this the mask would never be painted.
        setWillNotDraw(false);
        // Setting a click listener makes the mask clickable, so taps are taken here and do not
        // reach the page under it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.onClickedGuideView();
                }
            }
        });
    }

    /**
     * 加到 Activity 的内容区最上层
     */
    public void show() {
        // A second show while the mask is already attached does nothing.
        if (getParent() != null) {
            return;
        }
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        // The context must be the Activity passed to Builder.newInstance; the cast fails for any
        // other context.
        ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * 目标 View 在本 View 坐标里的位置；目标还没布局时返回 false
     */
    private boolean findTargetRect() {
        // A width of 0 means the target has not been laid out yet, so there is no rectangle to
        // leave open.
        if (targetView == null || targetView.getWidth() == 0) {
            return false;
        }
        targetView.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        getLocationInWindow(location);
        // Subtracting this view's window position turns the target's window position into
        // coordinates inside the mask.
        left -= location[0];
        top -= location[1];
        targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (customGuideView != null && direction == Direction.TOP && findTargetRect()) {
            int width = customGuideView.getMeasuredWidth();
            int height = customGuideView.getMeasuredHeight();
            // 说明图放在目标上方，左边和目标对齐，超出右边时往左移
            int left = Math.max(0, Math.min(targetRect.left, getWidth() - width));
            int top = targetRect.top - height;
            customGuideView.layout(left, top, left + width, top + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without the rectangle shape or a laid-out target, the whole view is masked.
        if (shape != MyShape.RECTANGULAR || !findTargetRect()) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
            return;
        }
        // 目标矩形四周画遮罩，矩形本身留空
        canvas.drawRect(0, 0, getWidth(), targetRect.top, bgPaint);
        canvas.drawRect(0, targetRect.bottom, getWidth(), getHeight(), bgPaint);
        canvas.drawRect(0, targetRect.top, targetRect.left, targetRect.bottom, bgPaint);
        canvas.drawRect(targetRect.right, targetRect.top, getWidth(), targetRect.bottom, bgPaint);
    }

    public static class Builder {
        private GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction dir) {
            guideView.direction = dir;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        /**
         * The alpha of this colour decides how much of the page shows through the mask.
         */
        public Builder setBgColor(int color) {
            guideView.bgPaint.setColor(color);
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onclickListener = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
