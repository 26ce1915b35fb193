/*
 * Registers two requests for RecommendActivity in onCreate. Request 5 pages through getApplyList
 * using stype, atype, page and type from requestContext with a fixed page size of 20, and delivers
 * to onApplyListLoaded. Request 4 loads the task log through getApplyTaskLog and delivers to
 * onTaskLogLoaded. Each request has its own error handler. Paging depends on requestContext
 * holding the wanted page when getValue runs, because each call reads it afresh.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.module.main.home.bean.MeAppTaskBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

public class HomeGamePresenter extends RxPresenter<RecommendActivity> {

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    //游戏列表
    requestSerial(5, new ValueSupplier<Observable<HomeGameBean>>() {
        @Override
        public Observable<HomeGameBean> getValue() {
          return requestHomeGames();
        }

        public Observable<HomeGameBean> requestHomeGames() {
          // The page size 20 is both sent and signed, so change both together. With stype "1",
          // atype "2", page 3 and type "0", the signed text is "12320" followed by the suffix. The
          // leading "" makes every + join strings, so the numbers are not added.
          return ApiClient.getInstance().apiService
              .getApplyList(requestContext.getStype(), requestContext.getAtype(), requestContext.getPage(),20, 
                      requestContext.getType(), SignUtil.sign("" + requestContext.getStype() + requestContext.getAtype() + requestContext.getPage() + 20 + requestContext.getType()+ "YOUR_SIGN_SALT"))
              .compose(ApiClient.applySchedulers())
              .retryWhen(new RetryWithDelay());
        }
      }, (RecommendActivity activity, HomeGameBean homeGameBean) -> activity.onApplyListLoaded(homeGameBean)
      , (RecommendActivity activity, HttpExceptionHandle.ResponeThrowable throwable) -> {
        activity.onApplyListError(throwable);
      });

    //我的任务
    requestSerial(4, new ValueSupplier<Observable<MeAppTaskBean>>() {
        @Override
        public Observable<MeAppTaskBean> getValue() {
          return requestMeAppTasks();
        }

        public Observable<MeAppTaskBean> requestMeAppTasks() {
          // Only the user id is signed, followed by the fixed suffix, so user id 34 signs "34"
          // plus the suffix.
          return ApiClient.getInstance().apiService
              .getApplyTaskLog(requestContext.getUserid(),SignUtil.sign(requestContext.getUserid() + "YOUR_SIGN_SALT"))
              .compose(ApiClient.applySchedulers())
              .retryWhen(new RetryWithDelay());
        }
      }, (RecommendActivity activity, MeAppTaskBean meAppTaskBean) -> activity.onTaskLogLoaded(meAppTaskBean)
      , (RecommendActivity activity, HttpExceptionHandle.ResponeThrowable throwable) -> {
        activity.onTaskLogError(throwable);
      });
  }
}
