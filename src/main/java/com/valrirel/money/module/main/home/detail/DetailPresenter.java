/*
 * Registers five signed and retried requests for DetailActivity in onCreate, under the codes 47,
 * 46, 45, 3 and 41. Three are keyed by requestContext's id: game detail, gift packages and
 * open-server info. The other two are keyed by its atype; both call getBanner and differ only in
 * their callbacks. Every request sends its key together with SignUtil.sign of the key joined to a
 * fixed suffix, applies ApiClient's shared transformer, then retries through RetryWithDelay. Each
 * request sends its result and its error to a separate pair of activity methods.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.bean.LiBaoBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class DetailPresenter extends RxPresenter<DetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Code 47 sends game detail for the id to showGameDetail, or the error to showDetailError.
        // The id is read when getValue runs, so it reflects the context current at that moment.
        requestSerial(47, new ValueSupplier<Observable<DetailBean>>() {
                    @Override
                    public Observable<DetailBean> getValue() {
                        return createObservable();
                    }

                    // Signature input is the id's text followed by the suffix: id 12 signs the
                    // text 12 plus the suffix, and the plain 12 is sent as the first argument.
                    public Observable<DetailBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getGameDetail(
                                        requestContext.getId(),
                                        SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (activity, bean) -> activity.showGameDetail(bean),
                ((activity, throwable) -> activity.showDetailError(throwable)));

        // LiBaoDetailPresenter registers the same getGiftPackages call under the same code 46,
        // with its own callbacks.
        requestSerial(46, new ValueSupplier<Observable<LiBaoBean>>() {
                    @Override
                    public Observable<LiBaoBean> getValue() {
                        return createObservable();
                    }

                    public Observable<LiBaoBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getGiftPackages(
                                        requestContext.getId(),
                                        SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (activity, bean) -> activity.showGiftPackages(bean),
                ((activity, throwable) -> activity.showGiftError(throwable)));

        // Open-server info is keyed by the same id as the detail request. It has its own error
        // callback, showOpenServerError, so its failure is reported apart from showDetailError.
        requestSerial(45, new ValueSupplier<Observable<DetailBean>>() {
                    @Override
                    public Observable<DetailBean> getValue() {
                        return createObservable();
                    }

                    // getOpenServerInfo also returns a DetailBean. setOpenServers receives it.
                    public Observable<DetailBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getOpenServerInfo(
                                        requestContext.getId(),
                                        SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (activity, bean) -> activity.setOpenServers(bean),
                ((activity, throwable) -> activity.showOpenServerError(throwable)));

        /**
         * 请求banner
         */
        requestSerial(3, new ValueSupplier<Observable<HomeBannerBean>>() {
                    @Override
                    public Observable<HomeBannerBean> getValue() {
                        // Each call returns a newly built chain, so no subscription is shared
                        // between calls.
                        return createObservable();
                    }

                    // The atype is read twice from requestContext, once as the argument and once
                    // inside the signed text, so both come from the same context value.
                    public Observable<HomeBannerBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getBanner(
                                        requestContext.getAtype(),
                                        SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (activity, bean) -> activity.showBanner(bean),
                ((activity, throwable) -> activity.showBannerError(throwable)));

        // Same banner request as id 3 (getBanner on getAtype). Only the callbacks differ:
        // setBannerBean on success and showShareBannerError on error.
        requestSerial(41, () -> ApiClient.getInstance().apiService.getBanner(requestContext.getAtype(), SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                .compose(ApiClient.getTransformer())
                .retryWhen(new RetryWithDelay()), (activity, bean) -> activity.setBannerBean(bean), ((activity, throwable) -> activity.showShareBannerError(throwable)));
    }
}
