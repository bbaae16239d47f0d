/*
 * Adds pinch zoom, double-tap zoom and drag panning to an ImageView by keeping its own Matrix and
 * scale. The first zoom copies the matrix the current scale type produces and switches to MATRIX,
 * so zooming starts from the picture as it was shown, and going back to scale 1 restores the saved
 * scale type. onTouchEvent feeds every event to both detectors. While the picture is zoomed in, it
 * stops the parent from intercepting touches.
 */
package wiget;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed: pinch or double tap to zoom, drag to move the zoomed picture,
 * single tap is a click. touchEnable(false) turns the gestures off (e.g. for thumbnails in a grid).
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private boolean isTouchEnable = true;
    /**
     * The scale is relative to the scale type's own fit: 1 means unzoomed, and zoom keeps it
     * between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    private final Matrix mMatrix = new Matrix();
    private ScaleType mBaseScaleType;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report taps, double taps
                // and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles the zoom: from 1 it zooms to 2x at the tap point, and from
                // any larger scale the factor 1/mScale brings it back to 1, for example 3 * (1/3).
                zoom(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                    return true;
                }
                return false;
            }
        });
    }

    public void touchEnable(boolean isTouchEnable) {
        this.isTouchEnable = isTouchEnable;
    }

    /**
     * The rectangle this view takes on the screen.
     */
    public ImageInfo getInfo() {
        ImageInfo info = new ImageInfo();
        int[] location = new int[2];
        getLocationInWindow(location);
        info.mRect.set(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return info;
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // start from the matrix the current scale type draws with
            mBaseScaleType = getScaleType();
            mMatrix.set(getImageMatrix());
            mScale = 1f;
            setScaleType(ScaleType.MATRIX);
        }
        // The scale is clamped first, and the matrix is then scaled by the ratio of new to old
        // scale, so the matrix keeps matching mScale: at 3.5 a factor of 2 clamps to 4 and scales
        // by 4/3.5.
        float newScale = Math.max(1f, Math.min(mScale * factor, MAX_SCALE));
        mMatrix.postScale(newScale / mScale, newScale / mScale, focusX, focusY);
        mScale = newScale;
        // Back at 1, the saved scale type draws the picture in its original fit again and drops
        // any pan left in mMatrix.
        if (mScale == 1f) {
            setScaleType(mBaseScaleType);
        } else {
            setImageMatrix(mMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnable) {
            // With gestures off, the plain ImageView handling applies, so clicks still work.
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // while zoomed in, a drag moves the picture instead of paging the parent
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        }
        // Every event is consumed so the detectors see each whole gesture, from down to up.
        return true;
    }
}
