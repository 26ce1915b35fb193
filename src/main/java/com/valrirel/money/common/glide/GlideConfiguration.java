package com.valrirel.money.common.glide;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.l;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.a.e;
import com.bumptech.glide.load.engine.a.g;
import com.bumptech.glide.load.engine.a.h;
import com.bumptech.glide.load.engine.a.k;
import com.bumptech.glide.load.engine.bitmap_recycle.f;
import com.bumptech.glide.m;
import com.valrirel.money.util.StorageUtils;

import java.io.File;
import java.io.InputStream;

import okhttp3.x;

/**
 * Glide setup hook: the first method tunes decoding and caches on the builder, the second swaps
 * the network loader in the registry.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, m builder) {
        // 设置图片解码格式
        builder.a(DecodeFormat.PREFER_ARGB_8888);

        // 设置内存缓存大小
        k calculator = new k(context);
        int defaultMemoryCacheSize = calculator.a();
        int defaultBitmapPoolSize = calculator.b();

        // Both sizes are 1.2 times the base value, truncated by the int cast; for example,
        // 50,000,000 gives 60,000,000.
        int customMemoryCacheSize = (int) (1.2 * defaultBitmapPoolSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);

        builder.a(new h(customMemoryCacheSize));
        builder.a(new f(customBitmapPoolSize));

        // 设置磁盘缓存大小
        int cacheSize10MegaBytes = 10485760; //10M
        builder.a(new g(context, cacheSize10MegaBytes));

        builder.a(new com.bumptech.glide.load.engine.a.f(context, cacheSize10MegaBytes));

        // 也可以生成到Download Cache路径下
        String downloadDirectoryPath = Environment.getDownloadCacheDirectory().getPath();
        builder.a(new com.bumptech.glide.load.engine.a.d(downloadDirectoryPath, defaultMemoryCacheSize));

        // 也可以自定义缓存文件夹及缓存大小
        builder.a(new com.bumptech.glide.load.engine.a.a_2.a_3() {
            @Override
            public com.bumptech.glide.load.engine.a.a_2 a() {
                // Cache files go under a "GlideCache" subfolder of
                // StorageUtils.getCacheDir(context).
                return e.a(new File(StorageUtils.getCacheDir(context), "GlideCache"), 10 * 1024 * 1024);
            }
        });
    }

    @Override
    public void a(Context context, l registry) {
        // 更换glide默认使用的网络框架为OkHttp3
        registry.a(com.bumptech.glide.load.b.d.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.b.a_2(new x()));
    }
}
