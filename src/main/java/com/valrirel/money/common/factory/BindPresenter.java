/*
 * Runtime-visible, inherited annotation naming the Presenter class that
 * PresenterFactory.createFromAnnotation reads from a view class and instantiates; without RUNTIME
 * retention getAnnotation would not see it.
 */
package com.valrirel.money.common.factory;

import com.valrirel.money.common.base.Presenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
//来一个注解 在注解当中有一个注解类
@Retention(RetentionPolicy.RUNTIME)
public @interface BindPresenter {
//    这个就是一个 presenter 的 注解
    Class<? extends Presenter> presenterClass();
}
