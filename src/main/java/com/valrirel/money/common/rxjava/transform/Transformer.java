package com.valrirel.money.common.rxjava.transform;

import com.valrirel.money.common.base.OptionalView;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * {@link Transformer} 会丢弃掉没有处理过的 {@link Notification} 并不是所有 {@link ResultHandler}
 * 都会被输出
 */
public class Transformer<View, T> implements ObservableTransformer<T, ResultHandler<View, T>> {
    private final Observable<OptionalView<View>> viewObservable;

    public Transformer(Observable<OptionalView<View>> viewObservable) {
        this.viewObservable = viewObservable;
    }

    @Override
    public ObservableSource<ResultHandler<View, T>> apply(Observable<T> upstream) {
        return transform(upstream);
    }

    /**
     * Each upstream item is paired with every OptionalView the view stream emits.
     * ResultHandler.create turns pairs with a null view, or a non-deliverable item, into Observable.empty()
     * instead of a handler.
     */
    public Observable<ResultHandler<View, T>> transform(Observable<T> upstream) {
        return upstream.materialize()
                .take(1L)
                .switchMap(new Function<Notification<T>, ObservableSource<ResultHandler<View, T>>>() {
                    @Override
                    public ObservableSource<ResultHandler<View, T>> apply(final Notification<T> t) throws Exception {
                        return viewObservable.concatMap(new Function<OptionalView<View>, ObservableSource<ResultHandler<View, T>>>() {
                            @Override
                            public ObservableSource<ResultHandler<View, T>> apply(OptionalView<View> optionalView) throws Exception {
                                return ResultHandler.create(optionalView, t);
                            }
                        });
                    }
                })
                .take(1L);
    }
}
