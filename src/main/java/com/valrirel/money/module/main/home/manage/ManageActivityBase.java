package com.valrirel.money.module.main.home.manage;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;

/**
 * Presenter for ManageActivity; it adds nothing to RxPresenter's onCreate.
 */
public class ManageActivityBase extends RxPresenter<ManageActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }
}
