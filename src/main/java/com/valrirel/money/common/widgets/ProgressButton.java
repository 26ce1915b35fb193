/*
 * Draws a grey rounded track over the full width, then an orange fill whose width is the progress
 * share, and lets TextView draw its text last so it sits on top. setProgress clamps to 0–100 and
 * triggers a redraw.
 */
package com.valrirel.money.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text bar that fills from the left with a percentage (0 to 100), the text drawn over it.
 */
public class ProgressButton extends TextView {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#cccccc"));
        fillPaint.setColor(Color.parseColor("#ff8a3d"));
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100, -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as the corner radius gives round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // Example: 200 px wide at 30 gives a 60 px fill.
            rect.set(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        // Called after the bars so the text paints over them.
        super.onDraw(canvas);
    }
}
