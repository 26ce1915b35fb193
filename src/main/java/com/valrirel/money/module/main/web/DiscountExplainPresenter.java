/*
 * Presenter for DiscountExplainActivity that registers request 42 when it is created. The request
 * fetches banners for the atype held in the request context, signed with a value computed from
 * that atype. The result goes to onBannersLoaded, or the error to onRequestError. The atype must
 * be set in the context before the request runs.
 */
package com.valrirel.money.module.main.web;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

public class DiscountExplainPresenter extends RxPresenter<DiscountExplainActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // 42: the explanation pages, one banner each.
        requestSerial(42,
                () -> ApiClient.getInstance().apiService.getBanner(requestContext.getAtype(),
                        SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay()),
                (activity, bean) -> activity.onBannersLoaded(bean),
                (activity, err) -> activity.onRequestError(err));
    }
}
