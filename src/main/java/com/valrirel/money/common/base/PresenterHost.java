package com.valrirel.money.common.base;

import com.valrirel.money.common.factory.PresenterProvider;

/**
 * A screen with a presenter: the presenter, and the factory that makes it.
 */
interface PresenterHost<P extends Presenter> {
    P getPresenter();

    void setFactory(PresenterProvider<P> factory);

    PresenterProvider<P> getFactory();
}
