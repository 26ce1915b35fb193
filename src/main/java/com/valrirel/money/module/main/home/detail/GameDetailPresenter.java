/*
 * Registers two requests for the GameDetailFramgent fragment when the presenter is created, both
 * keyed by requestContext's id and both returning a DetailBean. Code 49 fetches game images and
 * code 37 fetches game detail. Each signs the id with a fixed suffix through SignUtil, passes
 * through ApiClient's transformer and retries via RetryWithDelay. Images go to showGameImages or
 * showFailure, and detail goes to showGameInfo or showError.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class GameDetailPresenter extends RxPresenter<GameDetailFramgent> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Image data arrives as a DetailBean, the same type the detail request below returns.
        requestSerial(49, new ValueSupplier<Observable<DetailBean>>() {
                    @Override
                    public Observable<DetailBean> getValue() {
                        return createObservable();
                    }

                    public Observable<DetailBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getGameImages(
                                        requestContext.getId(),
                                        SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (fragment, bean) -> fragment.showGameImages(bean),
                ((fragment, throwable) -> fragment.showFailure(throwable)));

        // Code 37 makes the same getGameDetail call that DetailPresenter registers under 47, here
        // under a different code and with fragment callbacks.
        requestSerial(37, new ValueSupplier<Observable<DetailBean>>() {
                    @Override
                    public Observable<DetailBean> getValue() {
                        return createObservable();
                    }

                    public Observable<DetailBean> createObservable() {
                        return ApiClient.getInstance().apiService
                                .getGameDetail(
                                        requestContext.getId(),
                                        SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                                .compose(ApiClient.getTransformer())
                                .retryWhen(new RetryWithDelay());
                    }
                }, (fragment, bean) -> fragment.showGameInfo(bean),
                ((fragment, throwable) -> fragment.showError(throwable)));
    }
}
