/*
 * Observer base whose onError always hands subclasses a ResponeThrowable through onFailure,
 * wrapping any other throwable with ERROR_UNKNOWN and no message.
 */
package com.valrirel.money.network;

public abstract class ErrorHandlingObserver<T> extends io.reactivex.observers.DisposableObserver<T> {
    public abstract void onFailure(HttpExceptionHandle.ResponeThrowable e);

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpExceptionHandle.ResponeThrowable) {
            onFailure((HttpExceptionHandle.ResponeThrowable) e);
        } else {
            onFailure(new HttpExceptionHandle.ResponeThrowable(e, HttpExceptionHandle.ErrorCode.ERROR_UNKNOWN));
        }
    }
}
