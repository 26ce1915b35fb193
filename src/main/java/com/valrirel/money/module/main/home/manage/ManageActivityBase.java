package com.valrirel.money.module.main.home.manage;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;

/**
 * Presenter for ManageActivity; it adds nothing to RxPresenter's onCreate2.
 */
public class ManageActivityBase extends RxPresenter<ManageActivity> {
    @Override
    protected void onCreate2(Bundle savedState) {
        super.onCreate2(savedState);
    }
}
