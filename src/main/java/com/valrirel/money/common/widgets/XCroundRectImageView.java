/*
 * Clips the ImageView's normal drawing to a rounded rectangle the size of the view, with a fixed
 * corner radius of 10 dp. The path is rebuilt on every draw from the current width and height, so
 * it follows size changes without extra hooks.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class XCroundRectImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public XCroundRectImageView(Context context) {
        this(context, null);
    }

    public XCroundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCroundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip applies only around super.onDraw; restoring to the saved count removes it
        // before the canvas goes back to the caller.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
