/*
 * Registers the two requests AlipayActivity triggers: id 19 asks the server to send a code to the
 * phone in the current RequestContext, and id 20 submits the Alipay binding. Each factory lambda
 * reads requestContext when it runs, so it uses whatever values the activity put there. Both calls
 * pass the access token as a separate argument, send a JSON body built by SignUtil.toJson and
 * retry through RetryWithDelay. Both send failures to handleError.
 */
package com.valrirel.money.module.main.person.bound.alipay;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlipayPresenter extends RxPresenter<AlipayActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //获取验证码
        requestSerial(19, () -> {
            // Only the phone goes in this body; the access token is passed to sendMsgCode on its
            // own.
            Map<String, String> maps = new HashMap<>();
            maps.put("phone", requestContext.getPhone());

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    SignUtil.toJson(maps));
            // applyResultUnwrap hands onCodeSent the unwrapped payload as a MsgCodeBean, unlike
            // request 20 below.
            return ApiClient2.getInstance().apiService
                    .sendMsgCode(requestContext.getAccessToken(), requestBody)
                    .compose(ApiClient2.applyResultUnwrap())
                    .retryWhen(new RetryWithDelay());
        }, (alipayActivity, codeBean) -> {
            alipayActivity.onCodeSent(codeBean);
        }, (alipayActivity, throwable) -> {
            alipayActivity.handleError(throwable);
        });

        //绑定支付宝
        requestSerial(20, () -> {
            // Keys keep the server's field names and casing; for example "BankID" carries the "11"
            // passed by checkAndBind.
            Map<String, String> maps = new HashMap<>();
            maps.put("BankID", requestContext.getBankID());
            maps.put("BankAccount", requestContext.getBankAccount());
            maps.put("UName", requestContext.getUName());
            maps.put("Code", requestContext.getCode());
            maps.put("Phone", requestContext.getPhone());

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    SignUtil.toJson(maps));
            // This chain uses applyPlainResult, so onBindResult receives a ResultBean and checks
            // getErrorCode() itself.
            return ApiClient2.getInstance().apiService
                    .putUserBankInfo(requestContext.getAccessToken(), requestBody)
                    .compose(ApiClient2.applyPlainResult())
                    .retryWhen(new RetryWithDelay());
        }, (alipayActivity, resultBean) -> {
            alipayActivity.onBindResult(resultBean);
        }, (alipayActivity, throwable) -> {
            alipayActivity.handleError(throwable);
        });
    }
}
