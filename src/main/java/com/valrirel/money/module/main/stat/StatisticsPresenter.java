/*
 * Empty presenter for StatisticsActivity; it adds nothing to RxPresenter.
 */
package com.valrirel.money.module.main.stat;

import com.valrirel.money.common.base.RxPresenter;

public class StatisticsPresenter extends RxPresenter<StatisticsActivity> {
}
