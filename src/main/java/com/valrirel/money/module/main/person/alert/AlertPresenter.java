/*
 * Sends the change-password request for AlertActivity. onCreate registers a request factory with
 * requestSerial under id 1, together with the activity's success and error callbacks. The factory
 * signs the old and new passwords taken from requestContext and posts them as JSON with the access
 * token. It applies the plain-result transform and RetryWithDelay before the result reaches
 * onChangeSuccess or onChangeError.
 */
package com.valrirel.money.module.main.person.alert;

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

public class AlertPresenter extends RxPresenter<AlertActivity> {

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Id 1 is the same id that AlertActivity gives its RequestContext before calling
        // setRequestContext.
        requestSerial(1, new ValueSupplier<Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> getValue() {
                // Builds a new Observable on each call, so requestContext is read at that moment
                // rather than when onCreate ran.
                return createRequest();
            }

            public Observable<ResultBean> createRequest() {
                Map<String, Object> data = new HashMap<>();
                // Each password is signed on its own; the whole map is then sent as JSON below.
                data.put("oldpwd", SignUtil.sign(requestContext.getUrl()));
                data.put("newpwd", SignUtil.sign(requestContext.getDesc()));
                // The device type is the constant "1" on every request.
                data.put("deviceType", "1");
                // The JSON media type must match the JSON body sent to updatePassword.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(data));
                // getType carries the access token here, not a type.
                return ApiClient2.getInstance().apiService.updatePassword(
                        requestContext.getType(), body
                ).compose(ApiClient2.applyPlainResult()).retryWhen(new RetryWithDelay());
            }
        }, AlertActivity::onChangeSuccess, AlertActivity::onChangeError);
    }
}
