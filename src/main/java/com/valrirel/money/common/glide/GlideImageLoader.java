package com.valrirel.money.common.glide;

import android.content.Context;
import android.support.annotation.o;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide加载本地、网络图片
 */

public class GlideImageLoader {

    /** 加载drawable文件夹下的图片*/
    public static void loadResourceImage(Context context, @o int drawableId, ImageView iv) {
        // Each helper builds a fresh request bound to the given ImageView; the ones below also
        // store all variants on disk.
        l.c(context)
                .a(drawableId) // 从drawable里面加载
                .f()
                .a(iv); // 展示图片
    }

    /** 默认加载 */
    public static void loadImage(Context context, String imageUrl, ImageView iv){
        l.c(context)
                .a(imageUrl)
                .d()
                .f()
                .a(DiskCacheStrategy.ALL) // 将全部图片加载到磁盘（包含原图和转化后的图）
                .a(iv);
    }

/** 加载网络圆角图片*/
    public static void loadRoundImage(Context context, String url, ImageView iv, int roundPx) {
        l.c(context)
                .a(url)
                .d()
                .f()
                .a(new RoundedCornersTransformation(context, roundPx)) // 设置圆角
                .a(DiskCacheStrategy.ALL)
                .a(iv); // 展示图片
    }

/** 加载drawable文件夹下的圆角图片*/
    public static void loadRoundResourceImage(Context context, @o int drawableId , ImageView iv, int roundPx) {
        l.c(context)
                .a(drawableId) // 从drawable里面加载
                .d()
                .f()
                .a(new RoundedCornersTransformation(context, roundPx)) // 设置圆角
                .a(DiskCacheStrategy.ALL)
                .a(iv); // 展示图片
    }

/** 加载网络图片*/
    public static void loadCircleImage(Context context, String url, ImageView iv) {
        l.c(context)
                .a(url)
                .d()
                .f()
                .a(new CircleCropTransformation(context)) // 设置为圆形
                .a(DiskCacheStrategy.ALL)
                .a(iv);
    }

/** 删除内存缓存*/
    public static void clearMemory(Context context){
        l.b(context).k();
    }
}
