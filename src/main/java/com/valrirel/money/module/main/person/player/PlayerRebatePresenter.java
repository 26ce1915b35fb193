/*
 * Registers three server calls for the player rebate screen, each routing its result or error back
 * to PlayerRebateActivity: a charge request under key 32, a spread-balance lookup under 28 and a
 * second-password check under 29. Every supplier builds its Observable from the shared
 * requestContext at the moment it runs. The activity must therefore fill in account, mgb, pwd,
 * clientid, mark and the access token before key 32 fires. Each chain composes an ApiClient2
 * transformer and RetryWithDelay before its callbacks see a result.
 */
package com.valrirel.money.module.main.person.player;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlayerRebatePresenter extends RxPresenter<PlayerRebateActivity> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An anonymous ValueSupplier stands in for the lambda used elsewhere. getValue delegates
        // to buildRequest, so each call assembles a fresh body from the current requestContext.
        request(32,
                new ValueSupplier<Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> getValue() {
                        return buildRequest();
                    }

                    public Observable<ResultBean> buildRequest() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("account", requestContext.getAccount());
                        // Concatenating with an empty string turns mgb into text, and a null value
                        // would be sent as the four letters null. clientid below works the same
                        // way.
                        map.put("mgb", "" + requestContext.getMgb());
                        // The password is sent only in the form SignUtil.sign returns, never as
                        // the raw value.
                        map.put("pwd", SignUtil.sign(requestContext.getPwd()));
                        map.put("clientid", "" + requestContext.getClientid());
                        map.put("mark", requestContext.getMark());
                        RequestBody body = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
                        return ApiClient2.getInstance().apiService.chargeMgb(requestContext.getAccessToken(), body)
                                .compose(ApiClient2.applyPlainResult())
                                .retryWhen(new RetryWithDelay());
                    }
                },
                (view, bean) -> view.showResult(bean),
                (view, exception) -> view.handleError(exception));

        requestSerial(28,
                () -> ApiClient2.getInstance().apiService.getSpreadMgb(requestContext.getAccessToken())
                        .compose(ApiClient2.applyResultUnwrap())
                        .retryWhen(new RetryWithDelay()),
                (view, bean) -> view.showPlatFormMoney(bean),
                (view, exception) -> view.handleError(exception));

        requestSerial(29,
                () -> ApiClient2.getInstance().apiService.checkSecondPwd(requestContext.getAccessToken())
                        .compose(ApiClient2.applyPlainResult())
                        .retryWhen(new RetryWithDelay()),
                (view, bean) -> view.onCheckSecondPwd(bean),
                (view, exception) -> view.handleError(exception));
    }
}
