/*
 * Registers the two requests behind IntegratedQueryFramgent: id 12 fetches income data and id 14
 * fetches orders. Each request builds its JSON body from the current requestContext at the time it
 * runs. The access token is passed as a separate argument. The response is unwrapped through
 * applyResultUnwrap, retried with RetryWithDelay, and handed to the fragment as data or as an
 * error.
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

public class IntegratedQueryFragmentPresenter  extends RxPresenter<IntegratedQueryFramgent> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // 收入数据
        requestSerial(12, () -> {

            // Built inside the factory, so the date and topmonth come from the context the
            // fragment set most recently.
            Map<String, String> params = new HashMap<>();
            params.put("date",requestContext.getDate());
            // topmonth is sent as a string because the map holds only strings.
            params.put("topmonth",requestContext.getTopmonth()+"");

            RequestBody body = RequestBody.create(MediaType
                    .parse("application/json; charset=utf-8"), SignUtil.toJson(params));

            return ApiClient2.getInstance().apiService.getIncomeData(requestContext.getAccessToken(), body)
                    .compose(ApiClient2.applyResultUnwrap())
                    .retryWhen(new RetryWithDelay());
        }, (framgent, data) -> {
            // Income entries carry the dates that fill the fragment's month dropdown.
            framgent.showIncomeData(data);
        }, (framgent, t) -> {
            framgent.handleError(t);
        });

        // 订单
        requestSerial(14, () -> {

            // The orders body holds only the date; the topmonth the fragment sets is not included.
            Map<String, String> params = new HashMap<>();
            params.put("date",requestContext.getDate());

            RequestBody body = RequestBody.create(MediaType
                    .parse("application/json; charset=utf-8"), SignUtil.toJson(params));

            return ApiClient2.getInstance().apiService.getUserOrders(requestContext.getAccessToken(), body)
                    .compose(ApiClient2.applyResultUnwrap())
                    .retryWhen(new RetryWithDelay());
        }, (framgent, data) -> {

            framgent.showOrders(data);

        }, (framgent, t) -> {

            // Both requests report failures through the same handler, which only hides the loading
            // tip.
            framgent.handleError(t);

        });

    }
}
