/*
 * Crops a bitmap to a centred circle for Glide: the largest centred square is cut out and drawn as
 * a filled circle through a clamped shader onto a size-by-size ARGB_8888 bitmap, which comes from
 * Glide's pool or is newly allocated and is then returned.
 */
package com.valrirel.money.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**圆形变换*/
public class CircleCropTransformation extends BitmapTransformation {
    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }

    /**
     * 转换为圆形图片
     * @param toTransform the Bitmap to transform.
     */
    private static Bitmap cropToCircle(BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }

        // Example: a 300×200 source gives size 200 and a left offset of (300−200)/2 = 50, so the
        // middle 200×200 square is kept.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap squared = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - size) / 2,
                (toTransform.getHeight() - size) / 2, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // Centre and radius are both size/2, so the circle touches all four edges of the square.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
