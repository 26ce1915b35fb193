/*
 * Retry handler in the shape retryWhen expects. Each upstream error is paired with its attempt
 * number. ConnectException, SocketTimeoutException and TimeoutException trigger a resubscription
 * after a delay that grows by retryDelayMillis with each attempt. Any other error ends the stream
 * at once.
 */
package com.valrirel.money.network;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Retries up to maxRetries times, with a linearly growing delay, when a
 * ConnectException, SocketTimeoutException or TimeoutException is thrown.
 */

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * The defaults are three retries and a 3000 ms base delay; the constructors override one or
     * both.
     */
    private int maxRetries = 3;
    private long retryDelayMillis = 3000;

    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableFlowable) throws Exception {
        return retryIfNeeded(throwableFlowable);
    }

    public RetryWithDelay() {
    }

    /**
     * @param maxRetries 最大错误重试次数
     */
    public RetryWithDelay(final int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * @param maxRetries        最大错误重试次数
     * @param retryDelayMillis  错误重试间隔
     */
    public RetryWithDelay(final int maxRetries, final long retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    public Observable<?> retryIfNeeded(Observable<? extends Throwable> errors) throws Exception {
        // Retry logic only if the number of retries are less than
        // max number of retries mentioned.
        return errors.zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, RetryInfo>() {
            @Override
            public RetryInfo apply(Throwable throwable, Integer integer) throws Exception {
                return toRetryInfo(throwable, integer);
            }

            public RetryInfo toRetryInfo(Throwable throwable, Integer i) throws Exception {
                return new RetryInfo(throwable, i);
            }
        }).flatMap(retryInfo -> {
            if ((retryInfo.error instanceof ConnectException
                    || retryInfo.error instanceof SocketTimeoutException
                    || retryInfo.error instanceof TimeoutException)
                    && retryInfo.retryCount < maxRetries + 1) {
                // When this Observable calls onNext, the original
                // Observable will be retried (i.e. re-subscribed).
                return Observable.timer(retryDelayMillis + (retryInfo.retryCount - 1) * retryDelayMillis, TimeUnit.MILLISECONDS);
            } else {
                // Not retryable or max retries hit. Just pass the error along.
                return Observable.error(retryInfo.error);
            }
        });
    }

    /**
     * Pairs an error with its 1-based position among the errors received.
     */
    private class RetryInfo {
        private Throwable error;
        private int retryCount;

        public RetryInfo(Throwable error, int retryCount) {
            this.retryCount = retryCount;
            this.error = error;
        }
    }
}
