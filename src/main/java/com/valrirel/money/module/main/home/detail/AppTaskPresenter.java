package com.valrirel.money.module.main.home.detail;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.TaskBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.v;

/**
 * Registers task detail (26), task application (27) and a task info lookup through ApiClient2
 * (24). All three deliver their results to AppTaskDetailFramgent.
 */
public class AppTaskPresenter extends RxPresenter<AppTaskDetailFramgent> {

  @Override
  protected void onCreate2(Bundle savedState) {
    super.onCreate2(savedState);

    //任务详情(任务url,是否需要分享)
    requestSerial(26, new ValueSupplier() {
        @Override
        public Object getValue() {
          return requestTask();
        }

        public v<TaskBean> requestTask() {
      // The leading "" makes every + join strings, so numeric id 12 and userid 34 sign as "1234"
      // plus the suffix, not 46.
      return ApiClient.getInstance().apiService
          .getTaskDetail(requestContext.getId(), requestContext.getUserid(),SignUtil.sign("" + requestContext.getId() + requestContext.getUserid() + "YOUR_SIGN_SALT"))
          .a(ApiClient.applySchedulers())
          .u(new RetryWithDelay());
        }
      }, (AppTaskDetailFramgent fragment, TaskBean taskBean) -> fragment.handleTaskDetail(taskBean)
      , (AppTaskDetailFramgent fragment, Throwable throwable) -> {
        fragment.onApplyTaskError(throwable);
      });

    //领取任务
    requestSerial(27, new ValueSupplier() {
      @Override
      public Object getValue() {
        return requestApplyTask();
      }

      public v<TaskBean> requestApplyTask() {
        // Signed exactly like the detail request, from the same id and userid.
        return ApiClient.getInstance().apiService
            .applyTask(requestContext.getId(), requestContext.getUserid(),SignUtil.sign("" + requestContext.getId() + requestContext.getUserid() + "YOUR_SIGN_SALT"))
            .a(ApiClient.applySchedulers())
            .u(new RetryWithDelay());
      }
    }, (AppTaskDetailFramgent fragment, TaskBean taskBean) -> fragment.handleApplyTaskResult(taskBean)
        , (AppTaskDetailFramgent fragment, Throwable throwable) -> {
          fragment.onTaskDetailError(throwable);
        });

    requestSerial(24, () -> {
      // This is in seconds, not milliseconds: 12345 ms becomes 12.
      long timestamp = System.currentTimeMillis() / 1000L;
      // nonce and timestamp are computed once, so the values sent match the values inside
      // signSource.
      String nonce = SignUtil.nonce();
      //由appid、nonce、timestamp和key拼出签名原文
      String signSource = "appid=10003&nonce=" + nonce + "&timestamp=" + timestamp + "&key=YOUR_APP_KEY";
      // appid 10003 is passed as an argument and also appears in signSource, so both must agree.
      // desc is signed on its own, apart from the url.
      return ApiClient2.getInstance().apiService
              .fetchTaskInfo(requestContext.getUrl(),SignUtil.sign(requestContext.getDesc()), 1, 10003, nonce, timestamp, SignUtil.sign(signSource),requestContext.getAccessToken())
              .a(ApiClient2.applyResultUnwrap())
              .u(new RetryWithDelay());
    }, (AppTaskDetailFramgent fragment, TaskBean app) -> fragment.handleTaskDetail(app)
            , (AppTaskDetailFramgent fragment, Throwable throwable) -> {
              fragment.onTaskInfoError(throwable);
            });
  }
}
