/*
 * Returns each value unchanged, letting applyPlainResult map items without altering them.
 */
package com.valrirel.money.network;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * An identity function.
 */

public class IdentityFunction<T> implements Function<T, T> {
    @Override
    public T apply(@NonNull T v) throws Exception {
        return v;
    }
}
