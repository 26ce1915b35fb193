/*
 * Registers the three requests BankCardActivity triggers, each under the number the activity puts
 * in its RequestContext: 19 sends a verification code, 21 fetches the bank list and 20 submits the
 * binding. Each registration gives a factory that builds the call from the inherited
 * requestContext, plus a success callback and an error callback that pass the outcome to the
 * activity. Request 21 sends only the access token and delivers the list to setBankList. Each call
 * is wrapped with retryWhen(new RetryWithDelay()).
 */
package com.valrirel.money.module.main.person.bound.bank;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BankCardPresenter extends RxPresenter<BankCardActivity> {
    /**
     * All three registrations happen here, so the activity's setRequestContext calls only pick one
     * by number and never define a request.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // 验证码请求
        requestSerial(19,
                () -> {
                    // The code request body has one key, lowercase "phone", taken from the context
                    // that sendVerifyCode filled.
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", requestContext.getPhone());
                    // The map is sent as a UTF-8 JSON body.
                    String data = SignUtil.toJson(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
                    // The unwrapped result is the MsgCodeBean that the success callback takes.
                    return ApiClient2.getInstance()
                            .apiService
                            .sendMsgCode(requestContext.getAccessToken(), requestBody).compose(ApiClient2.applyResultUnwrap())
                            .retryWhen(new RetryWithDelay());
                },
                (activity, responseObj) -> activity.onMsgCodeResult(responseObj),
                (activity, throwable) -> activity.handleError(throwable));
        // 获取银行卡列表
        requestSerial(21,
                () -> ApiClient2.getInstance()
                        .apiService
                        .getBankInfo(requestContext.getAccessToken()).compose(ApiClient2.applyResultUnwrap())
                        .retryWhen(new RetryWithDelay()),
                (activity, responseObj) -> activity.setBankList(responseObj),
                (activity, throwable) -> activity.handleError(throwable));

        // 绑定银行卡
        requestSerial(20,
                () -> {
                    // These keys are capitalised, unlike the lowercase "phone" of the code
                    // request, and each value comes from bindBankCard's arguments.
                    Map<String, String> map = new HashMap<>();
                    map.put("BankID", requestContext.getBankID());
                    map.put("BankAccount", requestContext.getBankAccount());
                    map.put("UName", requestContext.getUName());
                    // Code is the text typed into the code field.
                    map.put("Code", requestContext.getCode());
                    // Phone is loginBean.Phone, so the code is checked against the same stored
                    // number the code request used.
                    map.put("Phone", requestContext.getPhone());
                    String data = SignUtil.toJson(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
                    // Unlike the other two requests, this one uses applyPlainResult, and its
                    // success callback takes the ResultBean as it is.
                    return ApiClient2.getInstance()
                            .apiService
                            .putUserBankInfo(requestContext.getAccessToken(), requestBody).compose(ApiClient2.applyPlainResult())
                            .retryWhen(new RetryWithDelay());
                },
                (activity, responseObj) -> activity.onBindResult(responseObj),
                (activity, throwable) -> activity.handleError(throwable));
    }
}
