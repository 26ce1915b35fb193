/*
 * Glide module that tunes Glide's global setup: images decode as ARGB_8888, the memory cache and
 * bitmap pool get 20% more than Glide's computed defaults, a disk cache is configured, and network
 * loading goes through an OkHttp3 client. Glide calls applyOptions while building its instance and
 * registerComponents on the built instance.
 */
package com.valrirel.money.common.glide;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.GlideBuilder;
import com.valrirel.money.util.StorageUtils;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置图片解码格式
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        // 设置内存缓存大小
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // The cast truncates toward zero: a default of 20,000,000 bytes becomes 24,000,000.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

        // 设置磁盘缓存大小
        int cacheSize10MegaBytes = 10485760; //10M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize10MegaBytes));

        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory(context, cacheSize10MegaBytes));

        // 也可以生成到Download Cache路径下
        String downloadDirectoryPath = Environment.getDownloadCacheDirectory().getPath();
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(downloadDirectoryPath, defaultMemoryCacheSize));

        // 也可以自定义缓存文件夹及缓存大小
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskCache.Factory() {
            @Override
            public com.bumptech.glide.load.engine.cache.DiskCache build() {
                // Called by Glide when it needs the disk cache: an LRU cache of 10 × 1024 × 1024 =
                // 10,485,760 bytes in a GlideCache folder under the directory
                // StorageUtils.getCacheDir returns.
                return DiskLruCacheWrapper.get(new File(StorageUtils.getCacheDir(context), "GlideCache"), 10 * 1024 * 1024);
            }
        });
    }

    /**
     * Replaces the loader for GlideUrl-to-InputStream requests, so image URLs Glide loads are
     * fetched by a new OkHttpClient with default settings.
     */
    @Override
    public void registerComponents(Context context, Glide registry) {
        // 更换glide默认使用的网络框架为OkHttp3
        registry.register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(new OkHttpClient()));
    }
}
