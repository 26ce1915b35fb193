package com.valrirel.money.module.main.person.bound;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

/**
 * Loads the user's bindings for BindingActivity.
 */
public class BindingPresenter extends RxPresenter<BindingActivity> {


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Id 17 pairs this with the RequestContext built in BindingActivity.requestBindings.
        // The list goes to showBankInfos and errors go to handleError.
        requestSerial(17, () -> {
            return ApiClient2.getInstance()
                    .apiService
                    .getUserBankInfo(requestContext.getAccessToken())
                    .compose(ApiClient2.applyResultUnwrap())
                    .retryWhen(new RetryWithDelay());
        }, BindingActivity::showBankInfos, BindingActivity::handleError);
    }
}
