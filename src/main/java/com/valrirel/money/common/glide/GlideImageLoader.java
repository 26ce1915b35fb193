/*
 * Static helpers that wrap Glide requests for an ImageView: each starts from Glide.with(context),
 * picks a source (a drawable resource id or a URL string), adds a cross-fade and, depending on the
 * method, a centre crop, a rounded-corner or circle transformation and a disk cache strategy, then
 * starts the load into the view. clearMemory empties Glide's in-memory caches.
 */
package com.valrirel.money.common.glide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide加载本地、网络图片
 */

public class GlideImageLoader {

    /** 加载drawable文件夹下的图片*/
    public static void loadResourceImage(Context context, @DrawableRes int drawableId, ImageView iv) {
        // No disk cache strategy is set here, so Glide's default applies.
        Glide.with(context)
                .load(drawableId) // 从drawable里面加载
                .crossFade()
                .into(iv); // 展示图片
    }

    /** 默认加载 */
    public static void loadImage(Context context, String imageUrl, ImageView iv){
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 将全部图片加载到磁盘（包含原图和转化后的图）
                .into(iv);
    }

/** 加载网络圆角图片*/
    public static void loadRoundImage(Context context, String url, ImageView iv, int roundPx) {
        // roundPx is taken as dp; RoundedCornersTransformation scales it by screen density into
        // pixels.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .crossFade()
                .transform(new RoundedCornersTransformation(context, roundPx)) // 设置圆角
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv); // 展示图片
    }

/** 加载drawable文件夹下的圆角图片*/
    public static void loadRoundResourceImage(Context context, @DrawableRes int drawableId , ImageView iv, int roundPx) {
        Glide.with(context)
                .load(drawableId) // 从drawable里面加载
                .centerCrop()
                .crossFade()
                .transform(new RoundedCornersTransformation(context, roundPx)) // 设置圆角
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv); // 展示图片
    }

/** 加载网络图片*/
    public static void loadCircleImage(Context context, String url, ImageView iv) {
        // The circle crop keeps only the centred square, so non-square images lose part of their
        // longer side.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .crossFade()
                .transform(new CircleCropTransformation(context)) // 设置为圆形
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

/** 删除内存缓存*/
    public static void clearMemory(Context context){
        // Affects memory only; images stored on disk under DiskCacheStrategy.ALL stay.
        Glide.get(context).clearMemory();
    }
}
