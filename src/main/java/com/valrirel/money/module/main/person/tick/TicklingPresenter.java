/*
 * Empty presenter for the feedback screen, tied to TicklingActivity through BindPresenter.
 */
package com.valrirel.money.module.main.person.tick;

import com.valrirel.money.common.base.RxPresenter;

public class TicklingPresenter extends RxPresenter<TicklingActivity> {
}
