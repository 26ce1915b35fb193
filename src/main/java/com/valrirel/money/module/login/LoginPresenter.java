/*
 * Registers one login request with the presenter base under id 0, and its result or error goes to
 * LoginActivity through onLoginSuccess and onLoginError. Each time getValue is called, the
 * supplier builds a new signed call with a fresh nonce and timestamp. The URL and description come
 * from requestContext and are read at that moment.
 */
package com.valrirel.money.module.login;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.SignUtil;

import io.reactivex.Observable;

public class LoginPresenter extends RxPresenter<LoginActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //登录
        requestSerial(0, new ValueSupplier<Observable<LoginBean>>() {
            @Override
            public Observable<LoginBean> getValue() {
                return createRequest();
            }

            public Observable<LoginBean> createRequest() {
                // Seconds since the epoch, so 1,700,000,000,999 ms becomes 1,700,000,000 after
                // integer division.
                long timestamp = System.currentTimeMillis() / 1000;
                String nonce = SignUtil.generateNonce();
                // The signed string repeats the 10003, nonce and timestamp passed as separate
                // arguments below, so a change to one place must be made in the other.
                String signstr = "appid=" + 10003 + "&nonce=" + nonce + "&timestamp=" + timestamp + "&key=YOUR_SIGN_KEY";
                // Retries resubscribe to this same call, so they reuse this nonce and timestamp; a
                // new pair is made only when getValue runs again.
                return ApiClient2.getInstance().apiService
                        .login(requestContext.getUrl(),
                                SignUtil.sign(requestContext.getDesc()),
                                1,
                                SignUtil.encrypt(AppUtils.getContext()),
                                10003, nonce, timestamp,
                                SignUtil.sign(signstr))
                        .compose(ApiClient2.applyResultUnwrap())
                        .retryWhen(new RetryWithDelay());
            }
        }, LoginActivity::onLoginSuccess, LoginActivity::onLoginError);
    }
}
