package com.valrirel.money.common.rxjava.transform;

import com.valrirel.money.common.base.OptionalView;

import io.reactivex.aa;
import io.reactivex.c.h;
import io.reactivex.c.r;
import io.reactivex.u;
import io.reactivex.v;
import io.reactivex.z;

/**
 * 忽略 {@link v} 的完成事件，只有 View 不为 null 时
 * 才会输出最终结果
 */
public class SerialTransformer<View, T> implements aa<T, ResultHandler<View, T>> {
    private final v<OptionalView<View>> viewObservable;

    public SerialTransformer(v<OptionalView<View>> viewObservable) {
        this.viewObservable = viewObservable;
    }

    @Override
    public z<ResultHandler<View, T>> b(v<T> source) {
        // Items whose a() returns true are dropped before pairing.
        v<u<T>> layOut = source.x().c(new r<u<T>>() {
            @Override
            public boolean test(u<T> tNotification) throws Exception {
                return !tNotification.a();
            }
        });


        // The view comes first and the item second in the array; the unchecked casts below rely on
        // exactly this order.
        return v.a(viewObservable, layOut, new io.reactivex.c.c<OptionalView<View>, u<T>, Object[]>() {
            @Override
            public Object[] apply(OptionalView<View> viewOptional, u<T> tNotification) throws Exception {
                return new Object[]{viewOptional, tNotification};
            }
        })
                .a(new h<Object[], z<? extends ResultHandler<View, T>>>() {
                    @Override
                    public z<ResultHandler<View, T>> apply(Object[] objects) throws Exception {
                        return ResultHandler.create((OptionalView<View>) objects[0], (u<T>) objects[1]);
                    }
                });
    }
}
