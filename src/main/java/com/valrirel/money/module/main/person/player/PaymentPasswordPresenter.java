/*
 * Registers the two pay-password requests for PaymentPasswordActivity: setting a first password
 * and changing an existing one. Each request is a factory that reads the shared requestContext
 * when it runs. It passes the passwords through SignUtil.sign, posts them as a JSON body together
 * with the access token, and sends the plain result or the error back to the view.
 */
package com.valrirel.money.module.main.person.player;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PaymentPasswordPresenter extends RxPresenter<PaymentPasswordActivity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id 30 sets the password and its body carries only pwd, so requestContext must already
        // hold that password and the access token when this factory runs.
        requestSerial(30, () -> {
            Map<String, String> map = new HashMap<>();
            map.put("pwd", SignUtil.sign(requestContext.getPwd()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
            return ApiClient2.getInstance().apiService.setSecondPassword(requestContext.getAccessToken(), body)
                    .compose(ApiClient2.applyPlainResult())
                    .retryWhen(new RetryWithDelay());
        }, (view, resultBean) -> view.onSetSuccess(resultBean), (view, error) -> view.handleError(error));
        // Id 31 changes the password: oldpwd comes from getPwd and newpwd from getNewpwd, and
        // success goes to onUpdateResult rather than onSetSuccess.
        requestSerial(31, () -> {
            Map<String, String> map = new HashMap<>();
            map.put("oldpwd", SignUtil.sign(requestContext.getPwd()));
            map.put("newpwd", SignUtil.sign(requestContext.getNewpwd()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
            return ApiClient2.getInstance().apiService.updateSecondPassword(requestContext.getAccessToken(), body)
                    .compose(ApiClient2.applyPlainResult())
                    .retryWhen(new RetryWithDelay());
        }, (view, resultBean) -> view.onUpdateResult(resultBean), (view, error) -> view.handleError(error));

    }
}
