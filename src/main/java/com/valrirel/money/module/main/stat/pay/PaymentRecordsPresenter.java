/*
 * Registers the two network requests that PaymentRecordsFramgent can trigger and routes their
 * results back to it. Each requestSerial call pairs an id with a lambda that builds the request
 * from requestContext, a success handler, and an error handler that passes the throwable to the
 * fragment's handleError. The fragment starts a request by handing a RequestContext with the
 * matching id to setRequestContext. Both requests unwrap the server result and retry through
 * RetryWithDelay.
 */
package com.valrirel.money.module.main.stat.pay;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PaymentRecordsPresenter extends RxPresenter<PaymentRecordsFramgent> {
    /**
     * 请求支付记录
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //RequestId=10 分页获取付费记录
        requestSerial(10, () -> {
            // Order-list request: type, filter, page and a fixed size of 20 go in a JSON body, and
            // the access token is passed separately.
            Map<String, String> parameter = new HashMap<>();
            parameter.put("type", requestContext.getType());
            parameter.put("filter", requestContext.getFilter());
            parameter.put("page", "" + requestContext.getPage());
            parameter.put("size", "20");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    SignUtil.toJson(parameter));
            return ApiClient2.getInstance().apiService.getOrderList(
                    requestContext.getAccessToken(), body)
                    .compose(ApiClient2.applyResultUnwrap())
                    .retryWhen(new RetryWithDelay()
                    );
        }, (framgent, data) -> framgent.showRecords(data)
                , (framgent, throwable) -> framgent.handleError(throwable)
        );
        //重复登陆，获取AccessToken
        requestSerial(24, () -> {
            // The timestamp is in seconds. The same nonce and timestamp go both as plain
            // parameters and inside the signed string, so each must be generated exactly once.
            long timestamp = System.currentTimeMillis()/1000;
            String nonce = SignUtil.generateNonce();
            // The signature covers this exact text, so changing the field order or the separators
            // changes the signature.
            String signStr = "appid=YOUR_APP_ID"
                    + "&nonce=" + nonce
                    + "&timestamp=" + timestamp
                    + "&key=YOUR_APP_KEY";
            // Sends the login name, the signed password, the constants 1 and 0, the nonce, the
            // timestamp, the signature and the refresh token. On success, the fragment's
            // updateLoginToken receives the returned data.
            return ApiClient2.getInstance().apiService.refreshToken(requestContext.getUrl(),
                    SignUtil.sign(requestContext.getDesc()),
                    1, 0, nonce, timestamp,
                    SignUtil.sign(signStr),
                    requestContext.getAccessToken())
                    .compose(ApiClient2.applyResultUnwrap()).retryWhen(new RetryWithDelay());
        }, (framgent, data) -> {
            framgent.updateLoginToken(data);
        }, (framgent, throwable) -> framgent.handleError(throwable));
    }
}
