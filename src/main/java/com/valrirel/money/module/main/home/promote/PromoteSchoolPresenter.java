/*
 * Registers the two requests the activity starts: news under id 53 and banner under id 39. Each is
 * a factory that builds an Observable, paired with success and error callbacks that run against
 * the activity. Both requests retry with RetryWithDelay, and their errors go to showError.
 */
package com.valrirel.money.module.main.home.promote;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PromoteSchoolPresenter extends RxPresenter<PromoteSchoolActivity> {

    @Override
    protected void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        requestSerial(53,
                () -> {
                    // The type from the request context is the only field, sent as a JSON body
                    // together with the context's access token.
                    Map<String, String> params = new HashMap<>();
                    params.put("type", requestContext.getType());
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            SignUtil.toJson(params));
                    return ApiClient2.getInstance().apiService.getNewsList(requestContext.getAccessToken(),
                            body)
                            .compose(ApiClient2.applyResultUnwrap())
                            .retryWhen(new RetryWithDelay());
                },
                (activity, list) -> activity.showNews(list),
                (activity, err) -> activity.showError(err));

        requestSerial(39,
                () -> ApiClient.getInstance().apiService.getBanner(requestContext.getAtype(),
                        SignUtil.sign(requestContext.getAtype() + "SIGN_SALT_PLACEHOLDER"))
                        .compose(ApiClient.getTransformer())
                        .retryWhen(new RetryWithDelay())
                ,
                (activity, adsBean) -> activity.showBanner(adsBean),
                (activity, err) -> activity.showError(err));
    }
}
