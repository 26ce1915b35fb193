/*
 * Declares RxCache providers that wrap a source Observable of ReadTypeBean data. DynamicKey
 * separates entries, EvictProvider can force a refetch, and results arrive inside Reply.
 */
package com.valrirel.money.data.cache;

import com.valrirel.money.data.model.ReadTypeBean;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface ReadTypeCache {
    /**
     * Cached single entries expire seven days after being stored.
     */
    @LifeCache(duration = 7, timeUnit = TimeUnit.DAYS)
    Observable<Reply<ReadTypeBean>> getReadType(Observable<ReadTypeBean> oObservable, DynamicKey dynamicKey, EvictProvider evictProvider);

    /**
     * No LifeCache here, so list entries have no declared expiry.
     */
    Observable<Reply<List<ReadTypeBean>>> getReadTypes(Observable<List<ReadTypeBean>> oObservable, DynamicKey dynamicKey, EvictProvider evictProvider);
}
