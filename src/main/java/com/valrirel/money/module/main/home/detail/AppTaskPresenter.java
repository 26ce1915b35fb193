/*
 * Builds three requests in onCreate. The first two call ApiClient with the id and user id from
 * requestContext and sign their concatenation. The third calls ApiClient2's refreshToken with a
 * freshly made nonce and a timestamp in seconds. Each supplier reads requestContext only when
 * getValue runs.
 */
package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.home.bean.TaskBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

/**
 * Registers task detail (26), task application (27) and the sign-in with the refresh token through
 * ApiClient2 (24). All three deliver their results to AppTaskDetailFramgent.
 */
public class AppTaskPresenter extends RxPresenter<AppTaskDetailFramgent> {

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    //任务详情(任务url,是否需要分享)
    requestSerial(26, new ValueSupplier<Observable<TaskBean>>() {
        @Override
        public Observable<TaskBean> getValue() {
          return requestTask();
        }

        public Observable<TaskBean> requestTask() {
      // The leading "" forces string joining. So id 12 and user id 34 sign "1234" plus the suffix,
      // not their numeric sum.
      return ApiClient.getInstance().apiService
          .getApplyDetailTasks(requestContext.getId(), requestContext.getUserid(),SignUtil.sign("" + requestContext.getId() + requestContext.getUserid() + "YOUR_SIGN_SALT"))
          .compose(ApiClient.applySchedulers())
          .retryWhen(new RetryWithDelay());
        }
      }, (AppTaskDetailFramgent fragment, TaskBean taskBean) -> fragment.handleTaskDetail(taskBean)
      , (AppTaskDetailFramgent fragment, HttpExceptionHandle.ResponeThrowable throwable) -> {
        fragment.onTaskDetailError(throwable);
      });

    //领取任务
    requestSerial(27, new ValueSupplier<Observable<TaskBean>>() {
      @Override
      public Observable<TaskBean> getValue() {
        return requestApplyTask();
      }

      public Observable<TaskBean> requestApplyTask() {
        // Signed exactly like the detail request; only the endpoint and the callbacks differ.
        return ApiClient.getInstance().apiService
            .getApplyTask(requestContext.getId(), requestContext.getUserid(),SignUtil.sign("" + requestContext.getId() + requestContext.getUserid() + "YOUR_SIGN_SALT"))
            .compose(ApiClient.applySchedulers())
            .retryWhen(new RetryWithDelay());
      }
    }, (AppTaskDetailFramgent fragment, TaskBean taskBean) -> fragment.handleApplyTaskResult(taskBean)
        , (AppTaskDetailFramgent fragment, HttpExceptionHandle.ResponeThrowable throwable) -> {
          fragment.onApplyTaskError(throwable);
        });

    requestSerial(24, () -> {
      // Integer division turns milliseconds into whole seconds, so 12,345 ms becomes 12.
      long timestamp = System.currentTimeMillis() / 1000L;
      // The nonce and timestamp go into both the signed text and the call arguments, so both must
      // come from these same locals.
      String nonce = SignUtil.generateNonce();
      //由appid、nonce、timestamp和key拼出签名原文
      String signSource = "appid=10003&nonce=" + nonce + "&timestamp=" + timestamp + "&key=YOUR_APP_KEY";
      // The 10003 in the signed text and the 10003 argument are the same value and must change
      // together. The arguments are evaluated once here, so retries resubscribe to this Observable
      // with the same nonce and timestamp.
      return ApiClient2.getInstance().apiService
              .refreshToken(requestContext.getUrl(),SignUtil.sign(requestContext.getDesc()), 1, 10003, nonce, timestamp, SignUtil.sign(signSource),requestContext.getAccessToken())
              .compose(ApiClient2.applyResultUnwrap())
              .retryWhen(new RetryWithDelay());
    }, (AppTaskDetailFramgent fragment, LoginBean app) -> fragment.updateLoginToken(app)
            , (AppTaskDetailFramgent fragment, HttpExceptionHandle.ResponeThrowable throwable) -> {
              fragment.handleError(throwable);
            });
  }
}
