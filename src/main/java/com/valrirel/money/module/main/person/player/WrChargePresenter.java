/*
 * Presenter for WrChargeActivity that registers no requests of its own; onCreate only runs the
 * RxPresenter base setup.
 */
package com.valrirel.money.module.main.person.player;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;

public class WrChargePresenter extends RxPresenter<WrChargeActivity> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
