/*
 * Loads a page of withdrawal records for the record list screen, registered as request number 22.
 * The factory posts page and size from the request context as a JSON body, with the access token,
 * through ApiClient2. It unwraps the response and retries with a delay. Records go to showRecords
 * and failures go to handleError.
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

public class RecordListLoader extends RxPresenter<RecordActivity> {

    @Override
    protected void onCreate(Bundle savedState) {

        super.onCreate(savedState);
        requestSerial(22, () -> {
                    Map<String, String> map = new HashMap<>();
                    // The map holds only strings, so the numbers are sent as text, e.g. page 1 and
                    // size 10 become "1" and "10".
                    map.put("page", "" + requestContext.getPage());
                    map.put("size", "" + requestContext.getSize());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
                    return ApiClient2.getInstance().apiService.getWithDrawList(requestContext.getAccessToken(), requestBody)
                            .compose(ApiClient2.applyResultUnwrap())
                            .retryWhen(new RetryWithDelay());
                }, (activity, bean) -> activity.showRecords(bean),
                (activity, t) -> activity.handleError(t));
    }
}
