/*
 * Glide transformation that rounds a bitmap's corners: the constructor turns a dp radius into
 * pixels, and transform draws the whole source through a clamped shader as a rounded rectangle
 * onto a same-sized ARGB_8888 bitmap, taken from Glide's pool or newly allocated.
 */
package com.valrirel.money.common.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角变换
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels once the constructor has run.
     */
    private float radius = 0f; // 默认圆角度数

    /** 默认圆角度数为4dp*/
    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    /** 通过dp值指定圆角度数 */
    public RoundedCornersTransformation(Context context, int roundingRadiusDp) {
        super(context);
        // Uses the system display density: at density 3.0, 4 dp gives 12 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * roundingRadiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    /**
     * Applies a rounded corners effect with the configured radius.
     *
     * @param toTransform the Bitmap to transform.
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap toTransform) {

        if (toTransform == null) {
            return null;
        }

        Bitmap transform = pool.get(
                toTransform.getWidth(),
                toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (transform == null) {
            transform =Bitmap.createBitmap(
                    toTransform.getWidth(),
                    toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }


        Canvas canvas = new Canvas(transform);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        // The rectangle spans the full bitmap and both corner radii are equal, so each corner is a
        // quarter circle of that pixel radius.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return transform;
    }

    @Override
    public String getId() {
        // The radius is part of the cache key, so transforms with different radii are cached
        // apart; 12.0 px yields the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
