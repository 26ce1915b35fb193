/*
 * Generic supplier contract: getValue returns a value of type R.
 */
package com.valrirel.money.common.rxjava;

public interface ValueSupplier<R> {
    R getValue();
}
