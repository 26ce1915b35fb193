// Stand-in for Android-SpinKit (not served by any registry): the DoubleBounce style, two overlapping circles
// that grow and shrink in turn.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class DoubleBounce extends Drawable implements Animatable {
    private static final long DURATION = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * The colour is fixed here, with no setColor, unlike SpinKit's sprites, whose colour can be
     * changed.
     */
    private final int color = 0xFF1BCCCA;
    private int alpha = 255;
    private float phase;

    public DoubleBounce() {
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        paint.setColor(color);
        paint.setAlpha(alpha * 153 / 255);
        // The second circle runs half a cycle behind the first.
        canvas.drawCircle(cx, cy, radius * scale(phase), paint);
        canvas.drawCircle(cx, cy, radius * scale((phase + 0.5f) % 1f), paint);
    }

    /** 0 → 1 → 0 over one cycle. */
    private static float scale(float t) {
        return t < 0.5f ? t * 2f : (1f - t) * 2f;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
