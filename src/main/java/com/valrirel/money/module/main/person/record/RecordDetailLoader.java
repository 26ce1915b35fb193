/*
 * Loads a single withdrawal record for the detail screen. On creation it registers request number
 * 23 with a factory that posts the record id as JSON, together with the access token, through
 * ApiClient2. The factory unwraps the result and retries with a delay. The record goes to
 * showDetail and failures go to handleError.
 */
package com.valrirel.money.module.main.person.record;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecordDetailLoader extends RxPresenter<RecordDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {

        super.onCreate(savedState);
        requestSerial(23, () -> {
                    Map<String, String> map = new HashMap<>();
                    // Read inside the factory, so the id sent is whatever requestContext holds
                    // when the request is built.
                    map.put("id", "" + requestContext.getId());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
                    return ApiClient2.getInstance().apiService.getOneWithDraw(requestContext.getAccessToken(), requestBody)
                            .compose(ApiClient2.applyResultUnwrap())
                            .retryWhen(new RetryWithDelay());
                }, (activity, bean) -> activity.showDetail(bean),
                (activity, t) -> activity.handleError(t));
    }
}
