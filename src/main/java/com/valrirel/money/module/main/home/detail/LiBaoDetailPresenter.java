/*
 * Registers three gift-package requests for LiBaoDetailActivity in onCreate. Code 46 loads the
 * packages for requestContext's id. Codes 48 and 50 call checkCdk and getCdk with the id, client
 * id and user id. Each request signs its inputs with SignUtil, applies ApiClient's shared
 * transformer, retries through RetryWithDelay, and hands the LiBaoBean or the error to a matching
 * onXxxLoaded or onXxxError method. Codes 48 and 50 read clientid and userid from the context;
 * code 46 reads only the id.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.LiBaoBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class LiBaoDetailPresenter extends RxPresenter<LiBaoDetailActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // DetailPresenter registers this same call under the same code 46; here the callbacks are
        // onPackageLoaded and onPackageError.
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
                }, (activity, bean) -> activity.onPackageLoaded(bean),
                ((activity, throwable) -> activity.onPackageError(throwable)));

        // Code 48 checks a CDK for this id, client and user, and reports to onCheckCdkLoaded or
        // onCheckCdkError.
        requestSerial(48, new ValueSupplier<Observable<LiBaoBean>>() {
                    @Override
                    public Observable<LiBaoBean> getValue() {
                        return createObservable();
                    }

                    // The leading empty literal makes the whole expression string concatenation
                    // from the first operand. If the getters return numbers, they are joined
                    // rather than added: id 5, clientid 7 and userid 9 sign the text 579 plus the
                    // suffix, not 21.
                    public Observable<LiBaoBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .checkCdk(
                                        requestContext.getId(),
                                        requestContext.getClientid(),
                                        requestContext.getUserid(),
                                        SignUtil.sign("" + requestContext.getId() + requestContext.getClientid()
                                                + requestContext.getUserid() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (activity, bean) -> activity.onCheckCdkLoaded(bean),
                ((activity, throwable) -> activity.onCheckCdkError(throwable)));

        // Code 50 sends the same three parameters and the same signature as code 48 but calls
        // getCdk, with the separate callbacks onGetCdkLoaded and onGetCdkError.
        requestSerial(50, new ValueSupplier<Observable<LiBaoBean>>() {
                    @Override
                    public Observable<LiBaoBean> getValue() {
                        return createObservable();
                    }

                    public Observable<LiBaoBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getCdk(
                                        requestContext.getId(),
                                        requestContext.getClientid(),
                                        requestContext.getUserid(),
                                        SignUtil.sign("" + requestContext.getId() + requestContext.getClientid()
                                                + requestContext.getUserid() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (activity, bean) -> activity.onGetCdkLoaded(bean),
                ((activity, throwable) -> activity.onGetCdkError(throwable)));
    }
}
