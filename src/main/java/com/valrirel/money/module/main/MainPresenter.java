/*
 * Registers two banner requests for MainActivity, both calling getBanner with the atype from
 * requestContext and a signature over that atype followed by a fixed suffix. Request 3 feeds
 * showBannerOnce, request 54 feeds updateOpenClothingVisibility, and errors from either go to
 * showError.
 */
package com.valrirel.money.module.main;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import io.reactivex.Observable;

public class MainPresenter extends RxPresenter<MainActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        requestSerial(3, new ValueSupplier<Observable<HomeBannerBean>>() {
            @Override
            public Observable<HomeBannerBean> getValue() {
                return createRequest();
            }

            public Observable<HomeBannerBean> createRequest() {
                // The concatenation turns the int atype into text, so atype 41 signs the string
                // "41" followed by the suffix.
                return ApiClient.getInstance().apiService
                        .getBanner(requestContext.getAtype(), SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.getTransformer())
                        .retryWhen(new RetryWithDelay());
            }
        }, (context, bean) -> {
            context.showBannerOnce(bean);
        }, (context, throwable) -> {
            context.showError(throwable);
        });

        // Built the same way as request 3, differing only in its id and success callback;
        // MainActivity gives it atype 45.
        requestSerial(54, new ValueSupplier<Observable<HomeBannerBean>>() {
            @Override
            public Observable<HomeBannerBean> getValue() {
                return createRequest();
            }

            public Observable<HomeBannerBean> createRequest() {
                return ApiClient.getInstance().apiService
                        .getBanner(requestContext.getAtype(), SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.getTransformer())
                        .retryWhen(new RetryWithDelay());
            }
        }, (context, bean) -> {
            context.updateOpenClothingVisibility(bean);
        }, (context, throwable) -> {
            context.showError(throwable);
        });
    }
}
