/*
 * Registers request 46 in onCreate. It fetches a LiBaoBean through getGiftPackages for the id in
 * requestContext, sends success to onPackageLoaded and sends a ResponeThrowable to onError. The id
 * is read when getValue builds the Observable.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.LiBaoBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class LiBaoPresenter extends RxPresenter<LiBaoFramgent> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //加载礼包
        requestSerial(46, new ValueSupplier<Observable<LiBaoBean>>() {
            @Override
            public Observable<LiBaoBean> getValue() {
                return requestLiBao();
            }

            public Observable<LiBaoBean> requestLiBao() {
                // The signed text is the id followed by the fixed suffix, the same scheme the
                // other detail requests use.
                return ApiClient.getInstance().apiService
                        .getGiftPackages(requestContext.getId(),SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (LiBaoFramgent fragment, LiBaoBean bean) -> fragment.onPackageLoaded(bean)
                , (LiBaoFramgent fragment, HttpExceptionHandle.ResponeThrowable throwable) -> {
                    fragment.onError(throwable);
                });
    }
}
