/*
 * Registers the rebate charge list request under key 33 for RebateRecordActivity. It posts page
 * and size as JSON and returns the result to showRecords or, on failure, to handleError.
 */
package com.valrirel.money.module.main.person.rebate;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RebateRecordPresenter extends RxPresenter<RebateRecordActivity> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request(33,
                () -> {
                    Map<String, Object> map = new HashMap<>();
                    // The page comes from the activity's RequestContext at the moment the supplier
                    // runs and is sent as text.
                    map.put("page", "" + requestContext.getPage());
                    // Fixed at 20 rows; RebateRecordActivity compares each page's size with 20 to
                    // decide whether more pages exist.
                    map.put("size", "20");
                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));

                    return ApiClient2.getInstance().apiService.getChargeList(requestContext.getAccessToken(), body)
                            .compose(ApiClient2.applyPlainResult())
                            .retryWhen(new RetryWithDelay());
                },
                (view, bean) -> view.showRecords(bean),
                (view, exception) -> view.handleError(exception));
    }
}
