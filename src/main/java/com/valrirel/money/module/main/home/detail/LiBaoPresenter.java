package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.LiBaoBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.v;

/**
 * Loads the gift package for requestContext's id and hands either the bean or the throwable to
 * LiBaoFramgent.
 */
public class LiBaoPresenter extends RxPresenter<LiBaoFramgent> {

    @Override
    protected void onCreate2(Bundle savedState) {
        super.onCreate2(savedState);
        //加载礼包
        requestSerial(46, new ValueSupplier() {
            @Override
            public Object getValue() {
                return requestLiBao();
            }

            public v<LiBaoBean> requestLiBao() {
                // Only the id followed by the fixed suffix is signed, so the id sent and the id
                // signed must be the same value.
                return ApiClient.getInstance().apiService
                        .getLiBaoPackage(requestContext.getId(),SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
                        .a(ApiClient.applySchedulers())
                        .u(new RetryWithDelay());
            }
        }, (LiBaoFramgent fragment, LiBaoBean bookingList) -> fragment.onPackageLoaded(bookingList)
                , (LiBaoFramgent fragment, Throwable throwable) -> {
                    fragment.onError(throwable);
                });
    }
}
