/*
 * Registers the single request behind IntegratedQueryActivity under id 15, the same id the
 * activity gives its RequestContext. The result is unwrapped by applyResultUnwrap, retried through
 * RetryWithDelay, and passed to showMixData. Any error goes to handleError.
 */
package com.valrirel.money.module.main.stat.query;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IntegratedQueryPresenter extends RxPresenter<IntegratedQueryActivity>{

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

         // 综合数据
        requestSerial(15, () -> {

            // requestContext is read inside the factory, so the date comes from the context the
            // activity handed over.
            Map<String, String> params = new HashMap<>();
            // Only the date goes into the JSON body; the access token is passed separately.
            params.put("date",requestContext.getDate());

            RequestBody body = RequestBody.create(MediaType
                    .parse("application/json; charset=utf-8"), SignUtil.toJson(params));

            // The access token travels as its own argument rather than inside the JSON body.
            return ApiClient2.getInstance().apiService.getMixData(requestContext.getAccessToken(), body)
                    .compose(ApiClient2.applyResultUnwrap())
                    .retryWhen(new RetryWithDelay());
        }, (activity, data) -> {

            activity.showMixData(data);

        }, (activity, t) -> {

            activity.handleError(t);

        });
    }
}
