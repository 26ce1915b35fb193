package com.valrirel.money.common.rxjava.transform;

import com.valrirel.money.common.base.OptionalView;

import io.reactivex.aa;
import io.reactivex.ab;
import io.reactivex.c.h;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.u;
import io.reactivex.v;
import io.reactivex.z;

/**
 * Keep all {@link ResultHandler} result from emitted {@link View}
 */
public class ParallelTransformer<View, T> implements aa<T, ResultHandler<View, T>> {
    private final v<OptionalView<View>> viewObservable;

    public ParallelTransformer(v<OptionalView<View>> viewObservable) {
        this.viewObservable = viewObservable;
    }

    @Override
    public z<ResultHandler<View, T>> b(v<T> upstream) {
        return transform(upstream);
    }

    public v<ResultHandler<View, T>> transform(v<T> upstream) {
        // ReplaySubject keeps everything it received, so a view emitted later still gets earlier
        // results.
        final ReplaySubject<u<T>> replaySubject = ReplaySubject.O();

        // The upstream is routed into replaySubject once; its handle is disposed only in the
        // callback passed to c at the end.
        final io.reactivex.disposables.b subscription = upstream
                .x()
                .c((ab<u<T>>) replaySubject)
                .I();

        return viewObservable
                .v(new h<OptionalView<View>, v<ResultHandler<View, T>>>() {
                    @Override
                    public v<ResultHandler<View, T>> apply(final OptionalView<View> vo) throws Exception {
                        // Every OptionalView gets its own full pass over the replayed items.
                        return replaySubject.a(new h<u<T>, z<ResultHandler<View, T>>>() {
                            @Override
                            public z<ResultHandler<View, T>> apply(u<T> tNotification) throws Exception {
                                return ResultHandler.create(vo, tNotification);
                            }
                        });
                    }
                })
                .c(new io.reactivex.c.a_2() {
                    @Override
                    public void a() {
                        subscription.dispose();
                    }
                });
    }
}
