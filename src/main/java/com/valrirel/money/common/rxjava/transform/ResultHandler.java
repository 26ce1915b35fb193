package com.valrirel.money.common.rxjava.transform;

import android.support.annotation.aa;

import com.valrirel.money.common.base.OptionalView;
import com.valrirel.money.network.HttpExceptionHandle;

import io.reactivex.c.b;
import io.reactivex.u;
import io.reactivex.v;

public final class ResultHandler<View, T> {
    private final View view;
    private final u<T> notification;

    public ResultHandler(View view, u<T> notification) {
        this.view = view;
        this.notification = notification;
    }

    /**
     * v must be non-null. Only items where c() or b() is true, and only with a non-null view,
     * reach dispatch.
     */
    public static boolean isDeliverable(OptionalView<?> v, u<?> n) {
        return v.view != null && (n.c() || n.b());
    }

    public static <View, T> v<ResultHandler<View, T>> create(
            OptionalView<View> vo, u<T> n) {
        // This yields either exactly one handler or v.b(), never more than one.
        return isDeliverable(vo, n) ?
                v.a(new ResultHandler<>(vo.view, n)) :
                v.b();
    }

    public void dispatch(b<View, T> onNext,
                         @aa b<View,
                                 HttpExceptionHandle.ResponeThrowable> onError)
            throws Exception {
        if (notification.c()) {
            onNext.a(view, notification.d());
        } else if (notification.b()) {
            assert onError != null;
            // The error from e() must be a ResponeThrowable, or this cast throws
            // ClassCastException.
            onError.a(view, (HttpExceptionHandle.ResponeThrowable) notification.e());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResultHandler delivery = (ResultHandler) o;

        if (view != null ? !view.equals(delivery.view) : delivery.view != null) return false;
        return notification != null ?
                notification.equals(delivery.notification) :
                delivery.notification == null;
    }

    @Override
    public int hashCode() {
        // This uses the same two fields as equals, with null counted as 0, so equal handlers hash
        // equally.
        int result = view != null ? view.hashCode() : 0;
        result = 31 * result + (notification != null ? notification.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Delivery{" +
                "view=" + view +
                ", notification=" + notification +
                '}';
    }
}
