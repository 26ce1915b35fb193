package com.valrirel.money.data.cache;

import com.valrirel.money.data.model.ReadTypeBean;

import io.reactivex.v;
import io.rx_cache2.d;
import io.rx_cache2.h;
import io.rx_cache2.l;
import io.rx_cache2.p;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface ReadTypeCache {
    /**
     * Only getReadType carries the 7-day annotation; getReadTypes takes the same arguments without
     * any.
     */
    @l(a = 7, b = TimeUnit.DAYS)
    v<p<ReadTypeBean>> getReadType(v<ReadTypeBean> oObservable, d dynamicKey, h evictProvider);

    v<p<List<ReadTypeBean>>> getReadTypes(v<List<ReadTypeBean>> oObservable, d dynamicKey, h evictProvider);
}
