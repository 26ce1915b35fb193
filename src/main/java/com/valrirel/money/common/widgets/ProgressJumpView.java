/*
 * Draws a circular skip button: a translucent disc, an arc that shrinks from a full ring as the
 * countdown runs out, and the text centred on top. setProgress clamps the value to 0–MAX and
 * redraws; onMeasure asks for a 45 dp square unless the parent's specs decide otherwise.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "跳过" (skip) button of the splash screen with a ring that runs down with the countdown.
 * setProgress takes the time left in hundredths of the 3 s countdown (300 down to 0).
 */
public class ProgressJumpView extends View {

    private static final long MAX = 300;
    private static final String TEXT = "跳过";

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    /**
     * Starts full, so the ring is complete before the first update.
     */
    private long progress = MAX;

    public ProgressJumpView(Context context) {
        this(context, null);
    }

    public ProgressJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setColor(Color.parseColor("#99000000"));
        ringPaint.setColor(Color.parseColor("#ff5400"));
        ringPaint.setStyle(Paint.Style.STROKE);
        // The arc rectangle is inset by half of this width in onDraw so the stroke stays inside
        // the disc.
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Makes the view take clicks even with no listener set.
        setClickable(true);
    }

    public void setProgress(long progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (45 * getResources().getDisplayMetrics().density);
        // resolveSize keeps 45 dp under AT_MOST or UNSPECIFIED specs but gives way to an EXACTLY
        // size.
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side keeps the circle inside a non-square view.
        float radius = Math.min(cx, cy);
        float half = ringPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(cx, cy, radius, bgPaint);
        ringRect.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
        // Starts at the top (-90°) and sweeps clockwise; 150 of 300 draws a half ring, 0 draws
        // nothing.
        canvas.drawArc(ringRect, -90, 360f * progress / MAX, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent centres the glyphs on
        // cy.
        canvas.drawText(TEXT, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
