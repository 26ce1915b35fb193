package com.valrirel.money.module.main.home;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import io.reactivex.v;

/**
 * Registers four requests in onCreate2, each under a different integer id (3, 38, 5, 4). The
 * fragment handles each result or error in its callback.
 */
public class HomeFragmentPresenter extends RxPresenter<HomeFragment> {

    @Override
    protected void onCreate2(Bundle savedState) {
        super.onCreate2(savedState);
        // Each request is signed with the concatenated parameters followed by the salt
        requestSerial(3, new ValueSupplier() {
            @Override
            public Object getValue() {
                return createObservable();
            }

            public v<HomeBannerBean> createObservable() {
                // The view's atype is read each time this Observable is built, not once when
                // onCreate2 runs.
                return ApiClient.getInstance().apiService
                        .getBanner(view.getAtype(), SignUtil.sign(view.getAtype() + "YOUR_SIGN_SALT"))
                        .a(ApiClient.getScheduler())
                        .u(new RetryWithDelay());
            }
        }, (fragment, bean) -> fragment.onBannerLoaded(bean), (fragment, throwable) -> {
            fragment.onBannerError(throwable);
        });
        // Same banner request as id 3. Only the success callback differs, and both share
        // onBannerError for errors.
        requestSerial(38, new ValueSupplier() {
            @Override
            public Object getValue() {
                return createObservable();
            }

            public v<HomeBannerBean> createObservable() {
                return ApiClient.getInstance().apiService
                        .getBanner(view.getAtype(), SignUtil.sign(view.getAtype() + "YOUR_SIGN_SALT"))
                        .a(ApiClient.getScheduler())
                        .u(new RetryWithDelay());
            }
        }, (fragment, bean) -> fragment.onSecondBannerLoaded(bean), (fragment, throwable) -> {
            fragment.onBannerError(throwable);
        });

        requestSerial(5, new ValueSupplier() {
            @Override
            public Object getValue() {
                return createObservable();
            }

            public v<HomeGameBean> createObservable() {
                return ApiClient.getInstance().apiService
                        .getGameList(view.getStype(), view.getAtype(), view.getPage(), 20, view.getType(),
                        SignUtil.sign("" + view.getStype() + view.getAtype() + view.getPage() + 20 + view.getType() + "YOUR_SIGN_SALT"))
                        .a(ApiClient.getScheduler())
                        .u(new RetryWithDelay());
            }
        }, (fragment, bean) -> fragment.onGameListLoaded(bean), (fragment, throwable) -> {
            fragment.onGameListError(throwable);
        });

        // A lambda stands in for the anonymous ValueSupplier used by the other requests.
        requestSerial(4, () -> ApiClient.getInstance().apiService
                .getTaskLog(view.getUserid(), SignUtil.sign(view.getUserid() + "YOUR_SIGN_SALT"))
                .a(ApiClient.getScheduler())
                .u(new RetryWithDelay()), (fragment, bean) -> fragment.onTaskLogLoaded(bean), (fragment, throwable) -> {
            fragment.onTaskLogError(throwable);
        });

    }

}
