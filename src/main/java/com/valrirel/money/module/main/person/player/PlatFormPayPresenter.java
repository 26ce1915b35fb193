/*
 * Registers the two server calls behind the platform pay screen: a balance lookup under key 16 and
 * a payment under key 34, each answered through PlatFormPayActiviry. Both suppliers read
 * requestContext only when they run, so its access token, spid and money must be set before the
 * request is triggered. Failures from either chain reach the view's handleError.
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

public class PlatFormPayPresenter extends RxPresenter<PlatFormPayActiviry> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestSerial(16,
                () -> ApiClient2.getInstance().apiService.getUserBalance(requestContext.getAccessToken())
                        .compose(ApiClient2.applyResultUnwrap())
                        .retryWhen(new RetryWithDelay()),
                (view, bean) -> view.showBalance(bean),
                (view, exception) -> view.handleError(exception));

        request(34,
                () -> {
                    // The payment body carries exactly two fields, spid and money. SignUtil.toJson
                    // serializes them and the body is posted as UTF-8 JSON.
                    Map<String, Object> map = new HashMap<>();
                    map.put("spid", requestContext.getSpid());
                    map.put("money", requestContext.getMoney());
                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
                    return ApiClient2.getInstance().apiService.pay(requestContext.getAccessToken(), body)
                            .compose(ApiClient2.applyPlainResult())
                            .retryWhen(new RetryWithDelay());
                },
                (view, bean) -> view.onPayResult(bean),
                (view, exception) -> view.handleError(exception));
    }
}
