package com.valrirel.money.module.main.person.alert;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import io.reactivex.v;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlertPresenter extends RxPresenter<AlertActivity> {

    @Override
    protected void onCreate2(Bundle b) {
        super.onCreate2(b);
        // Serial id 1 is what AlertActivity's RequestContext(1) uses to trigger this request.
        requestSerial(1, new ValueSupplier() {
            @Override
            public Object getValue() {
                v<ResultBean> req = createRequest();
                return req;
            }

            public v<ResultBean> createRequest() {
                Map<String, Object> data = new HashMap<>();
                // Each password is signed on its own, and then the whole map is signed again
                // below. The server expects both layers.
                data.put("oldpwd", SignUtil.sign(requestContext.getUrl()));
                data.put("newpwd", SignUtil.sign(requestContext.getDesc()));
                data.put("deviceType", "1");
                // The JSON media type must match the signed body sent to alterPassword.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.sign(data));
                // The access token from requestContext's type is sent with the body.
                return ApiClient2.getInstance().apiService.alterPassword(
                        requestContext.getType(), body
                ).a(ApiClient2.applyPlainResult()).u(new RetryWithDelay());
            }
        }, AlertActivity::onChangeSuccess, AlertActivity::onChangeError);
    }
}
