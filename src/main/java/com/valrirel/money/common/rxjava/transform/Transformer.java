package com.valrirel.money.common.rxjava.transform;

import com.valrirel.money.common.base.OptionalView;

import io.reactivex.aa;
import io.reactivex.c.h;
import io.reactivex.u;
import io.reactivex.v;
import io.reactivex.z;

/**
 * {@link Transformer} 会丢弃掉没有处理过的 {@link u} 并不是所有 {@link ResultHandler}
 * 都会被输出
 */
public class Transformer<View, T> implements aa<T, ResultHandler<View, T>> {
    private final v<OptionalView<View>> viewObservable;

    public Transformer(v<OptionalView<View>> viewObservable) {
        this.viewObservable = viewObservable;
    }

    @Override
    public z<ResultHandler<View, T>> b(v<T> upstream) {
        return transform(upstream);
    }

    /**
     * Each upstream item is paired with every OptionalView the view stream emits.
     * ResultHandler.create turns pairs with a null view, or a non-deliverable item, into v.b()
     * instead of a handler.
     */
    public v<ResultHandler<View, T>> transform(v<T> upstream) {
        return upstream.x()
                .f(1L)
                .v(new h<u<T>, z<ResultHandler<View, T>>>() {
                    @Override
                    public z<ResultHandler<View, T>> apply(final u<T> t) throws Exception {
                        return viewObservable.a(new h<OptionalView<View>, z<ResultHandler<View, T>>>() {
                            @Override
                            public z<ResultHandler<View, T>> apply(OptionalView<View> optionalView) throws Exception {
                                return ResultHandler.create(optionalView, t);
                            }
                        });
                    }
                })
                .f(1L);
    }
}
