/*
 * Registers, when the presenter is created, the balance request under id 16, the same id
 * MeMoneyActivity.requestBalance puts in its RequestContext. The request calls getUserBalance with
 * the context's access token, unwraps the result, retries through RetryWithDelay, and sends the
 * UserBalanceBean to showBalance or the error to handleError on the attached activity.
 */
package com.valrirel.money.module.main.person.money;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.module.main.person.bean.UserBalanceBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

public class MeMoneyPresenter extends RxPresenter<MeMoneyActivity> {

    //余额
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestContext is read inside the lambda, so the token is taken when the request runs,
        // not when it is registered here.
        requestSerial(16,
                () -> ApiClient2.getInstance().apiService.getUserBalance(requestContext.getAccessToken())
                        .compose(ApiClient2.applyResultUnwrap()).retryWhen(new RetryWithDelay()),
                (MeMoneyActivity meMoneyActivity, UserBalanceBean userBalanceBean) ->
                        meMoneyActivity.showBalance(userBalanceBean),
                (MeMoneyActivity meMoneyActivity, HttpExceptionHandle.ResponeThrowable throwable) ->
                        meMoneyActivity.handleError(throwable));
    }
}
