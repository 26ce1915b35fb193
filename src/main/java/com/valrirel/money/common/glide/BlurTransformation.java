/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur as a Glide transformation: the source
 * is copied, the copy is run through the blur script, and the result is written back into that
 * copy, so the source bitmap itself is left unchanged.
 */
package com.valrirel.money.common.glide;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 高斯模糊图片
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Created once per instance in the constructor and shared by every transform call on that
     * instance.
     */
    private RenderScript renderScript;

    public BlurTransformation(Context context) {
        super(context);
        renderScript = RenderScript.create(context);
    }

    @TargetApi(17)
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmapSource, int outWidth, int outHeight) {
        // A mutable ARGB_8888 copy matches the four 8-bit channels of the U8_4 blur element and
        // can receive the output.
        Bitmap blurredBitmap = bitmapSource.copy(Bitmap.Config.ARGB_8888, true);

        Allocation input = Allocation.createFromBitmap(renderScript, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input); //设置输入
        script.setRadius(20);  //设置模糊半径，范围0f<radius<=25f
        script.forEach(output); //将输出写入到Allocation中

        output.copyTo(blurredBitmap);
        return blurredBitmap;
    }


    @Override
    public String getId() {
        // Constant cache key; every instance blurs with the same fixed radius, so all instances
        // share one key.
        return "blur";
    }
}
