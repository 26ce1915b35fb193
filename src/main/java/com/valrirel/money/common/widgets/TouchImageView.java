/*
 * Keeps the picture's placement in one Matrix applied through setImageMatrix. fitToView resets it
 * to the centred fit scale whenever the drawable or the size changes, pinch and double tap go
 * through zoomBy, and drags add translations. Every change ends in keepInBounds, which re-centres
 * or snaps the edges back and applies the matrix. onTouchEvent feeds the scale detector first and
 * the gesture detector only when no pinch is under way.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture, zooms with two fingers or a double tap (1x to 4x), pans while
 * zoomed, and passes a single tap on as a click.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    /**
     * Scratch buffer for reading the matrix, reused so no array is allocated on each touch.
     */
    private final float[] values = new float[9];
    /**
     * Scale at which the whole picture fits the view; zoom is clamped between it and MAX_SCALE
     * times it.
     */
    private float fitScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The matrix passed to setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last scale event, so zoomBy applies it
                // relative to the current scale.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: more than 1% past fit goes back to fit, otherwise the scale
                // doubles. With fitScale 0.5 and the picture at 0.5, the target is 1.0, a factor
                // of 2 around the tap. The 1% margin absorbs float rounding after zooming back.
                float target = currentScale() > fitScale * 1.01f ? fitScale : fitScale * DOUBLE_TAP_SCALE;
                zoomBy(target / currentScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the new one, so they are
                // negated to move the picture with the finger; at fit scale keepInBounds
                // re-centres the picture and cancels the pan.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    private void fitToView() {
        Drawable d = getDrawable();
        // matrix can be null here when the ImageView constructor sets a drawable before this
        // class's fields are initialized. A zero view size, or a drawable with no intrinsic size,
        // leaves the matrix unchanged.
        if (d == null || matrix == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Takes the smaller ratio so both sides fit, then centres the leftover space. A 1000 by
        // 500 view with a 2000 by 2000 picture gives min(0.5, 0.25) = 0.25: a 500 by 500 image
        // moved right by 250. Any current zoom is discarded.
        fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - dw * fitScale) / 2f, (getHeight() - dh * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        matrix.getValues(values);
        // Reads only the x scale; every change in this class scales both axes equally and never
        // rotates.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        // Clamps the resulting scale, then recomputes the factor. With fitScale 0.25 the limit is
        // 1.0, so scale 0.9 with factor 1.5 targets 1.35, is cut to 1.0, and the applied factor
        // becomes 1.111.
        float target = Math.max(fitScale, Math.min(fitScale * MAX_SCALE, scale * factor));
        factor = target / scale;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    /**
     * Centres the picture on an axis where it is smaller than the view, else keeps its edges from
     * leaving the view's edges.
     */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the picture's intrinsic rectangle through the matrix to find where it sits on
        // screen.
        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.width() <= getWidth()) {
            // For a 1000-wide view, a 500-wide picture at left 100 moves by 150 to left 250, while
            // a 2000-wide picture at left 50 moves by -50.
            dx = (getWidth() - bounds.width()) / 2f - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.height() <= getHeight()) {
            dy = (getHeight() - bounds.height()) / 2f - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is under way the gesture detector is skipped, so the fingers neither pan
        // nor count as taps.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // At fit scale the parent may still intercept the gesture.
        if (currentScale() > fitScale * 1.01f) {
            // keep a pager from taking the drag while zoomed in
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumes the event, so every event of a gesture reaches the detectors.
        return true;
    }
}
