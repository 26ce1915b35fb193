/*
 * Registers the two network calls behind the material screen when the presenter is created: id 62
 * fetches a page of pictures for showPictures, and id 60 fetches the promotion qrcode for
 * showQrcode. Both unwrap the API result, retry through RetryWithDelay and send errors to
 * handleError. The lambdas read requestContext only when the request runs, so the token and page
 * come from the latest context the fragment set.
 */
package com.valrirel.money.module.main.home.generalize.fodder;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Descrip: 素材推广
 */
 public class FodderPresenter extends RxPresenter<FodderGeneralizeFragment> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        requestSerial(62,
                () -> {
                    Map<String, String> params = new HashMap<>();
                    // The map holds the context's current page and a size of 2.
                    params.put("page", "" + requestContext.getPage());
                    params.put("size", "2");
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(params));
                    return ApiClient2.getInstance()
                            .apiService
                            .getPictureSources(requestContext.getAccessToken())
                            .compose(ApiClient2.applyResultUnwrap())
                            .retryWhen(new RetryWithDelay());
                }, (target, images) -> {
                    target.showPictures(images);
                }, (target, throwable) -> target.handleError(throwable));
        //获取推广码
        requestSerial(60,
        () -> ApiClient2.getInstance().apiService.getQrcode(requestContext.getAccessToken())
               .compose(ApiClient2.applyResultUnwrap())
               .retryWhen(new RetryWithDelay()),
                (target,bean)->target.showQrcode(bean),
           (target, throwable) -> target.handleError(throwable));
    }
}
