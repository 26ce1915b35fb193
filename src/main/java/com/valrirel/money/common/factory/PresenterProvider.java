/*
 * Single-method contract that produces a presenter instance of type P.
 */
package com.valrirel.money.common.factory;

import com.valrirel.money.common.base.Presenter;

public interface PresenterProvider <P extends Presenter> {
    P create();
}
