/*
 * Registers four network requests for AppDetailActivity when the presenter is created, under the
 * codes 3, 2, 54 and 41. Each registration pairs a factory that builds a signed, retried
 * observable with a success callback and an error callback on the activity. Codes 3, 54 and 41 all
 * call getBanner with requestContext's atype and differ only in their callbacks. Code 2 calls
 * getAppDetail with requestContext's id.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.AppDetailBean;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class AppDetailPresenter extends RxPresenter<AppDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Code 3 delivers the banner to showBanner. requestContext is read inside getValue, not
        // here, so the atype is whatever the context holds when the factory runs.
        requestSerial(3, new ValueSupplier<Observable<HomeBannerBean>>() {
                    @Override
                    public Observable<HomeBannerBean> getValue() {
                        // Delegating to createObservable means each call builds a fresh chain
                        // instead of reusing an earlier one.
                        return createObservable();
                    }

                    // Only the atype is signed: its text is joined to the fixed suffix, so atype 7
                    // signs the text 7 followed by the suffix, and the raw 7 is sent beside it.
                    // retryWhen sits last, so an error from the call or from the transformer
                    // reaches RetryWithDelay, which decides whether to resubscribe the whole
                    // chain.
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

        // Code 2 is keyed by the id instead of the atype, and its signature is built from the id
        // in the same way.
        requestSerial(2, new ValueSupplier<Observable<AppDetailBean>>() {
                    @Override
                    public Observable<AppDetailBean> getValue() {
                        return createObservable();
                    }

                    public Observable<AppDetailBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getAppDetail(
                                        requestContext.getId(),
                                        SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (activity, bean) -> activity.showAppDetail(bean),
                ((activity, throwable) -> activity.showDetailError(throwable)));

        // The request is identical to code 3. Success goes to showDownloadBanner, but errors still
        // go to showBannerError, which code 3 also uses.
        requestSerial(54, new ValueSupplier<Observable<HomeBannerBean>>() {
                    @Override
                    public Observable<HomeBannerBean> getValue() {
                        return createObservable();
                    }

                    public Observable<HomeBannerBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getBanner(
                                        requestContext.getAtype(),
                                        SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (activity, bean) -> activity.showDownloadBanner(bean),
                ((activity, throwable) -> activity.showBannerError(throwable)));


        // This lambda is the short form of the ValueSupplier blocks above; the request is built
        // the same way. Errors go to showShareBannerError.
        requestSerial(41, () -> ApiClient.getInstance().apiService.getBanner(requestContext.getAtype(), SignUtil.sign(requestContext.getAtype() + "YOUR_SIGN_SALT"))
                .compose(ApiClient.getTransformer())
                .retryWhen(new RetryWithDelay()), (activity, bean) -> activity.setBannerBean(bean), ((activity, throwable) -> activity.showShareBannerError(throwable)));
    }
}
