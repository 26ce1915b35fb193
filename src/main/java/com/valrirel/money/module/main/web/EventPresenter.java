/*
 * Presenter for EventActivity that registers two banner requests when it is created. Both fetch
 * banners for the request context's atype, signed with a value derived from it. Request 40
 * delivers its result to onBannersLoaded and request 41 delivers to setBanner. The two build the
 * same call and differ only in which activity method receives the data, so the activity chooses
 * the use by which id it starts.
 */
package com.valrirel.money.module.main.web;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

public class EventPresenter extends RxPresenter<EventActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // 40: banners of the page's atype; the first one's picture is shared by shareIcon().
        requestSerial(40,
                () -> ApiClient.getInstance().apiService.getBanner(requestContext.getAtype(),
                        SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay()),
                (activity, bean) -> activity.onBannersLoaded(bean),
                (activity, err) -> activity.onRequestError(err));

        // 41: the share banner, kept by the activity.
        requestSerial(41,
                () -> ApiClient.getInstance().apiService.getBanner(requestContext.getAtype(),
                        SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay()),
                (activity, bean) -> activity.setBanner(bean),
                (activity, err) -> activity.onRequestError(err));
    }
}
