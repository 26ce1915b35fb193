/*
 * Presenter for GeneralizeActivity; it adds nothing beyond RxPresenter.
 */
package com.valrirel.money.module.main.home.generalize;

import com.valrirel.money.common.base.RxPresenter;

public class GeneralizePresenter extends RxPresenter<GeneralizeActivity> {
}
