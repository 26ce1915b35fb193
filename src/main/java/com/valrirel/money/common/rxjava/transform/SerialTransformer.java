/*
 * Pairs upstream results with the latest view through combineLatest. The upstream is materialized
 * so errors arrive as items, and completions are filtered out. Once both sides have emitted, each
 * new view or new notification emits the latest pair, and ResultHandler.create drops pairs that
 * have no view.
 */
package com.valrirel.money.common.rxjava.transform;

import com.valrirel.money.common.base.OptionalView;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 忽略 {@link Observable} 的完成事件，只有 View 不为 null 时
 * 才会输出最终结果
 */
public class SerialTransformer<View, T> implements ObservableTransformer<T, ResultHandler<View, T>> {
    private final Observable<OptionalView<View>> viewObservable;

    public SerialTransformer(Observable<OptionalView<View>> viewObservable) {
        this.viewObservable = viewObservable;
    }

    @Override
    public ObservableSource<ResultHandler<View, T>> apply(Observable<T> source) {
        // Items whose isOnComplete() returns true are dropped before pairing.
        Observable<Notification<T>> notifications = source.materialize().filter(new Predicate<Notification<T>>() {
            @Override
            public boolean test(Notification<T> tNotification) throws Exception {
                return !tNotification.isOnComplete();
            }
        });


        // Example: view A then item 1 gives (A, 1); view B then gives (B, 1), delivering item 1
        // again; item 2 then gives (B, 2).
        return Observable.combineLatest(viewObservable, notifications, new io.reactivex.functions.BiFunction<OptionalView<View>, Notification<T>, Object[]>() {
            @Override
            public Object[] apply(OptionalView<View> viewOptional, Notification<T> tNotification) throws Exception {
                return new Object[]{viewOptional, tNotification};
            }
        })
                .concatMap(new Function<Object[], ObservableSource<? extends ResultHandler<View, T>>>() {
                    @Override
                    public ObservableSource<ResultHandler<View, T>> apply(Object[] objects) throws Exception {
                        // The indices follow the order in which the pair array is filled.
                        return ResultHandler.create((OptionalView<View>) objects[0], (Notification<T>) objects[1]);
                    }
                });
    }
}
