/*
 * Registers the home screen's four network requests when the presenter is created, each paired
 * with success and error callbacks that forward to the fragment. Every request goes through
 * ApiClient's shared service, is signed by SignUtil, is switched with applySchedulers and is
 * retried through RetryWithDelay. Each takes its parameters from requestContext rather than from
 * savedState. Ids 3 and 38 build identical banner calls that differ only in the success method
 * they call.
 */
package com.valrirel.money.module.main.home;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import io.reactivex.Observable;

/**
 * Registers four requests in onCreate, each under a different integer id (3, 38, 5, 4). The
 * fragment handles each result or error in its callback.
 */
public class HomeFragmentPresenter extends RxPresenter<HomeFragment> {

    /**
     * super.onCreate runs first, ahead of every requestSerial registration below.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Each request is signed with the concatenated parameters followed by the salt
        requestSerial(3, new ValueSupplier<Observable<HomeBannerBean>>() {
            @Override
            public Observable<HomeBannerBean> getValue() {
                // Delegating here means each getValue call builds a new chain with the current
                // values.
                return createObservable();
            }

            public Observable<HomeBannerBean> createObservable() {
                // The request context's atype is read each time this Observable is built, not once when
                // onCreate runs.
                return ApiClient.getInstance().apiService
                        .getBanner(requestContext.getAtype(), SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (fragment, bean) -> fragment.onBannerLoaded(bean), (fragment, throwable) -> {
            fragment.onBannerError(throwable);
        });
        // Same endpoint, arguments and signature as id 3; the results go to onModuleLoaded
        // instead.
        requestSerial(38, new ValueSupplier<Observable<HomeBannerBean>>() {
            @Override
            public Observable<HomeBannerBean> getValue() {
                return createObservable();
            }

            public Observable<HomeBannerBean> createObservable() {
                return ApiClient.getInstance().apiService
                        .getBanner(requestContext.getAtype(), SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (fragment, bean) -> fragment.onModuleLoaded(bean), (fragment, throwable) -> {
            fragment.onBannerError(throwable);
        });

        requestSerial(5, new ValueSupplier<Observable<HomeGameBean>>() {
            @Override
            public Observable<HomeGameBean> getValue() {
                return createObservable();
            }

            public Observable<HomeGameBean> createObservable() {
                // Page size 20 is both an argument and part of the signed text. The leading empty
                // string forces string concatenation, so stype 1, atype 2, page 3 and type 4 give
                // "123204" before the salt, rather than a numeric sum if the getters return
                // numbers.
                return ApiClient.getInstance().apiService
                        .getApplyList(requestContext.getStype(), requestContext.getAtype(), requestContext.getPage(), 20, requestContext.getType(),
                        SignUtil.sign("" + requestContext.getStype() + requestContext.getAtype() + requestContext.getPage() + 20 + requestContext.getType() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (fragment, bean) -> fragment.onApplyListLoaded(bean), (fragment, throwable) -> {
            fragment.onApplyListError(throwable);
        });

        // Same pattern written as a lambda: userid is signed, followed by the salt.
        requestSerial(4, () -> ApiClient.getInstance().apiService
                .getApplyTaskLog(requestContext.getUserid(), SignUtil.sign(requestContext.getUserid() + "YOUR_SIGN_SALT"))
                .compose(ApiClient.applySchedulers())
                .retryWhen(new RetryWithDelay()), (fragment, bean) -> fragment.onTaskLogLoaded(bean), (fragment, throwable) -> {
            fragment.onTaskLogError(throwable);
        });

    }

}
