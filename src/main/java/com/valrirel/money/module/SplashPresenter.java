/*
 * Loads the splash banner for SplashActivity. onCreate registers request 3 with requestSerial,
 * passing a factory that builds the banner call. It also passes a success callback that forwards
 * to showBanner and a failure callback that forwards to onLoadFailed.
 */
package com.valrirel.money.module;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class SplashPresenter extends RxPresenter<SplashActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The id 3 matches the one passed to new RequestContext(3) in SplashActivity.setupContent.
        requestSerial(3, new ValueSupplier<Observable<HomeBannerBean>>() {
            @Override
            public Observable<HomeBannerBean> getValue() {
                return fetchBanner();
            }

            // Reads requestContext when the request is built, not when onCreate runs. The
            // signature is computed over atype followed by a fixed string, and failed calls are
            // retried through RetryWithDelay.
            public Observable<HomeBannerBean> fetchBanner() {
                return ApiClient.getInstance()
                        .apiService
                        .getBanner(requestContext.getAtype(), SignUtil.sign(requestContext.getAtype() + "SIGN_SALT_PLACEHOLDER"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (activity, bannerBean) -> activity.showBanner(bannerBean),
                (activity, responeThrowable) -> activity.onLoadFailed(responeThrowable));
    }
}
