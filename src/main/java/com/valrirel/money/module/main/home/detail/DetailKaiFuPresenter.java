/*
 * Registers request 45 in onCreate. It fetches a DetailBean through getOpenServerInfo for the id
 * in requestContext and passes it to showServerList, or passes a ResponeThrowable to showError.
 * The id is read each time getValue builds the Observable, and resubscription on failure follows
 * RetryWithDelay.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class DetailKaiFuPresenter extends RxPresenter<DetailKaiFuFramgent> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //请求开服详情
        requestSerial(45, new ValueSupplier<Observable<DetailBean>>() {
            @Override
            public Observable<DetailBean> getValue() {
                return requestDetail();
            }

            public Observable<DetailBean> requestDetail() {
                // The signature covers the id followed by the fixed suffix, so id 9 signs "9" plus
                // the suffix.
                return ApiClient.getInstance().apiService
                        .getOpenServerInfo(requestContext.getId(),SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (DetailKaiFuFramgent fragment, DetailBean detailBean) -> fragment.showServerList(detailBean)
                , (DetailKaiFuFramgent fragment, HttpExceptionHandle.ResponeThrowable throwable) -> {
                    fragment.showError(throwable);
                });

    }

}
