/*
 * Delivers every upstream result to whichever view is current, and delivers the full history again
 * when the view changes. transform subscribes to the upstream right away and records each
 * materialized notification in a ReplaySubject. Each emission of the view stream starts a fresh
 * replay of that record paired with the new view, dropping the previous view's replay.
 * ResultHandler.create discards pairs that have no view or hold a completion.
 */
package com.valrirel.money.common.rxjava.transform;

import com.valrirel.money.common.base.OptionalView;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

/**
 * Keep all {@link ResultHandler} result from emitted {@link View}
 */
public class ParallelTransformer<View, T> implements ObservableTransformer<T, ResultHandler<View, T>> {
    private final Observable<OptionalView<View>> viewObservable;

    public ParallelTransformer(Observable<OptionalView<View>> viewObservable) {
        this.viewObservable = viewObservable;
    }

    @Override
    public ObservableSource<ResultHandler<View, T>> apply(Observable<T> upstream) {
        return transform(upstream);
    }

    public Observable<ResultHandler<View, T>> transform(Observable<T> upstream) {
        // Unbounded, so a view emitted late still sees every notification from the start.
        final ReplaySubject<Notification<T>> replaySubject = ReplaySubject.create();

        // The upstream is routed into replaySubject once; its handle is disposed only in the
        // callback passed to doOnDispose at the end.
        final io.reactivex.disposables.Disposable subscription = upstream
                .materialize()
                .doOnEach(replaySubject)
                .subscribe();

        // Nothing reaches subscribers until the view stream emits at least once.
        return viewObservable
                .switchMap(new Function<OptionalView<View>, Observable<ResultHandler<View, T>>>() {
                    @Override
                    public Observable<ResultHandler<View, T>> apply(final OptionalView<View> vo) throws Exception {
                        // concatMap keeps notifications in their original order, and after the
                        // recorded ones it keeps forwarding new ones as they arrive.
                        return replaySubject.concatMap(new Function<Notification<T>, ObservableSource<ResultHandler<View, T>>>() {
                            @Override
                            public ObservableSource<ResultHandler<View, T>> apply(Notification<T> tNotification) throws Exception {
                                return ResultHandler.create(vo, tNotification);
                            }
                        });
                    }
                })
                .doOnDispose(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        subscription.dispose();
                    }
                });
    }
}
