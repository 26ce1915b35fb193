/*
 * Registers two requests in onCreate, and both call getAppDetail with the id from requestContext.
 * Request 25 passes its AppDetailBean to showAppDetail and its error to showFailure. Request 37
 * passes the same kind of result to showDescription and its error to showError. Each supplier
 * builds its Observable only when getValue runs, so it uses the id held at that moment.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.AppDetailBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class AppDetailPresenter2 extends RxPresenter<DetailFramgent> {

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    //请求游戏详情
    requestSerial(25, new ValueSupplier<Observable<AppDetailBean>>() {
        @Override
        public Observable<AppDetailBean> getValue() {
          return requestAppDetail();
        }

        public Observable<AppDetailBean> requestAppDetail() {
          // The signed text is the id followed by the fixed suffix, so id 42 signs "42" plus the
          // suffix. The same id is also sent as the first argument, so both uses must change
          // together.
          return ApiClient.getInstance().apiService
              .getAppDetail(requestContext.getId(), SignUtil.sign(requestContext.getId() + "YOUR_SIGN_SALT"))
              .compose(ApiClient.applySchedulers())
              .retryWhen(new RetryWithDelay());
        }
      }, (DetailFramgent fragment, AppDetailBean appDetailBean) -> fragment.showAppDetail(appDetailBean)
      , (DetailFramgent fragment, HttpExceptionHandle.ResponeThrowable throwable) -> {
        fragment.showFailure(throwable);
      });

    //请求游戏详情描述
    requestSerial(37, new ValueSupplier<Observable<AppDetailBean>>() {
        @Override
        public Observable<AppDetailBean> getValue() {
          return requestAppDetailInfo();
        }

        public Observable<AppDetailBean> requestAppDetailInfo() {
          // Same endpoint and arguments as requestAppDetail. Only the success and error callbacks
          // registered under 37 differ.
          return ApiClient.getInstance().apiService
                  .getAppDetail(requestContext.getId(), SignUtil.sign(requestContext.getId()+ "YOUR_SIGN_SALT"))
                  .compose(ApiClient.applySchedulers())
                  .retryWhen(new RetryWithDelay());
        }
      }, (DetailFramgent fragment, AppDetailBean bean) -> fragment.showDescription(bean)
      , (DetailFramgent fragment, HttpExceptionHandle.ResponeThrowable throwable) -> {
        fragment.showError(throwable);
      });
  }

}
