/*
 * Pairs a view with one materialized Rx notification and later hands its value or error to
 * callbacks. create builds a handler only when isDeliverable accepts the pair, and dispatch routes
 * by notification kind. equals and hashCode compare both fields.
 */
package com.valrirel.money.common.rxjava.transform;

import android.support.annotation.Nullable;

import com.valrirel.money.common.base.OptionalView;
import com.valrirel.money.network.HttpExceptionHandle;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;

public final class ResultHandler<View, T> {
    private final View view;
    private final Notification<T> notification;

    public ResultHandler(View view, Notification<T> notification) {
        this.view = view;
        this.notification = notification;
    }

    /**
     * v must be non-null. Only items where isOnNext() or isOnError() is true, and only with a non-null view,
     * reach dispatch.
     */
    public static boolean isDeliverable(OptionalView<?> v, Notification<?> n) {
        // Example: a present view with an onComplete notification returns false.
        return v.view != null && (n.isOnNext() || n.isOnError());
    }

    public static <View, T> Observable<ResultHandler<View, T>> create(
            OptionalView<View> vo, Notification<T> n) {
        // This yields either exactly one handler or Observable.empty(), never more than one.
        return isDeliverable(vo, n) ?
                Observable.just(new ResultHandler<>(vo.view, n)) :
                Observable.empty();
    }

    /**
     * Calls at most one callback: onNext receives the view and the emitted value, onError receives
     * the view and the error, and a completion notification does nothing.
     */
    public void dispatch(BiConsumer<View, T> onNext,
                         @Nullable BiConsumer<View,
                                 HttpExceptionHandle.ResponeThrowable> onError)
            throws Exception {
        if (notification.isOnNext()) {
            onNext.accept(view, notification.getValue());
        } else if (notification.isOnError()) {
            // Without an error callback the error is dropped with no other effect.
            if (onError == null) return;
            // The error from getError() must be a ResponeThrowable, or this cast throws
            // ClassCastException.
            onError.accept(view, (HttpExceptionHandle.ResponeThrowable) notification.getError());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResultHandler delivery = (ResultHandler) o;

        // Null-aware field comparison: two null views count as equal.
        if (view != null ? !view.equals(delivery.view) : delivery.view != null) return false;
        return notification != null ?
                notification.equals(delivery.notification) :
                delivery.notification == null;
    }

    @Override
    public int hashCode() {
        int result = view != null ? view.hashCode() : 0;
        // Example: view hash 7 and notification hash 3 give 31 × 7 + 3 = 220.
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
