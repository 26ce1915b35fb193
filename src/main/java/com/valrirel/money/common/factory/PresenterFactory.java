/*
 * Creates presenters by reflection from a class object. createFromAnnotation reads BindPresenter
 * from a view class, including one inherited from a superclass, and returns null when it is
 * absent. create calls the no-argument constructor on every call, so each call gives a new
 * presenter. Any reflection failure is rethrown as an unchecked RuntimeException.
 */
package com.valrirel.money.common.factory;

import android.support.annotation.Nullable;

import com.valrirel.money.common.base.Presenter;

public class PresenterFactory<P extends Presenter> implements PresenterProvider<P> {
    private Class<P> presenterClass;

    @Nullable
    public static <P extends Presenter> PresenterFactory<P> createFromAnnotation(Class<?> viewClass) {
        BindPresenter bindPresenter = viewClass.getAnnotation(BindPresenter.class);
        Class<P> presenterClass = bindPresenter == null ? null : (Class<P>) bindPresenter.presenterClass();
        return presenterClass == null ? null : new PresenterFactory<>(presenterClass);
    }

    public PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    @Override
    public P create() {
        try {
            return presenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
