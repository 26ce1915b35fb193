package com.valrirel.money.common.base;

import com.valrirel.money.common.factory.PresenterProvider;

/**
 * getView2 returns the presenter type P, not a view.
 */
interface PresenterHost<P extends Presenter> {
    P getView2();

    void setFactory(PresenterProvider<P> factory);

    PresenterProvider<P> getFactory();
}
