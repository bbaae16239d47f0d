/*
 * Draws a 270-degree arc that turns one full circle per second, as a loading spinner.
 * onSizeChanged fits the largest centered square inside the padding and pulls it in by half the
 * stroke so the stroke stays inside. onDraw takes the start angle from the uptime clock and asks
 * for the next frame while visible, so the spin keeps no animation state.
 */
package loding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转的圆弧，表示正在加载
 */
public class ProgressWheel extends View {

    /**
     * 转一圈的毫秒数
     */
    private static final int ROUND_TIME = 1000;
    private static final int ARC_LENGTH = 270;

    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF circleBounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xFF1976D2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size from the parent the view is 40dp square; resolveSize keeps an exact or
        // smaller limit from the measure spec.
        int defaultSize = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = barPaint.getStrokeWidth() / 2;
        // A 100 by 60 view with no padding gives a 60 px square that starts 20 px from the left
        // and at the top.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        circleBounds.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The angle comes from the clock, not a counter: at uptime 12250 ms, 250 ms into the
        // current second gives 90 degrees.
        float startAngle = (SystemClock.uptimeMillis() % ROUND_TIME) * 360f / ROUND_TIME;
        canvas.drawArc(circleBounds, startAngle, ARC_LENGTH, false, barPaint);
        // 显示期间每一帧都重画，圆弧就转起来了
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
