/*
 * Registers three requests for the registration screen: a verification code request under id 36,
 * the account registration under id 35, and under id 0 the same signed login call as
 * LoginPresenter. Each supplier reads its inputs from requestContext only when getValue runs, so
 * phone, password, code, channel, URL and description must be filled in before a request is built.
 * Success and failure go back to RegisterActivity through the two callbacks paired with each
 * request.
 */
package com.valrirel.money.module.login;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.person.bean.MsgCodeBean;
import com.valrirel.money.module.main.person.bean.PoPayBean;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.SignUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresenter extends RxPresenter<RegisterActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //获取验证码
        requestSerial(36, new ValueSupplier<Observable<MsgCodeBean>>() {
            @Override
            public Observable<MsgCodeBean> getValue() {
                return createRequest();
            }

            public Observable<MsgCodeBean> createRequest() {
                Map<String, String> params = new HashMap<>();
                // The body has a single key, phone, read from requestContext when the request is
                // built.
                params.put("phone", requestContext.getPhone());
                // The whole map goes through SignUtil.toJson and is sent as a JSON-typed body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(params));
                return ApiClient2.getInstance().apiService
                        .getLoginMsgCode(body)
                        .compose(ApiClient2.applyResultUnwrap())
                        .retryWhen(new RetryWithDelay());
            }
        }, (context, result) -> {
            // Success goes to onMsgCodeReceived and failure to onCodeError, each handed the
            // RegisterActivity instance.
            context.onMsgCodeReceived(result);
        }, (context, throwable) -> {
            context.onCodeError(throwable);
        });


        //注册
        requestSerial(35, new ValueSupplier<Observable<PoPayBean>>() {
            @Override
            public Observable<PoPayBean> getValue() {
                return createRequest();
            }

            public Observable<PoPayBean> createRequest() {
                Map<String, String> params = new HashMap<>();//json数据
                // The phone number doubles as the user name, so it is the same value that request
                // 36 sent.
                params.put("UserName", requestContext.getPhone());
                // The password is sent as its md5 inside the JSON map built below.
                params.put("Password", SignUtil.sign(requestContext.getPwd()));
                // Code and channel are copied from requestContext without any checks.
                params.put("Code", requestContext.getCode());
                params.put("channel", requestContext.getChannel());
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(params));
                // Unlike the code and login calls, registration goes through applyPlainResult
                // rather than applyResultUnwrap before its PoPayBean reaches onRegisterResult.
                return ApiClient2.getInstance().apiService
                        .register(body)
                        .compose(ApiClient2.applyPlainResult())
                        .retryWhen(new RetryWithDelay());
            }
        }, (context, result) -> {
            context.onRegisterResult(result);
        }, (context, throwable) -> {
            context.onRegisterError(throwable);
        });

        //登录
        requestSerial(0, new ValueSupplier<Observable<LoginBean>>() {
            @Override
            public Observable<LoginBean> getValue() {
                return createRequest();
            }

            public Observable<LoginBean> createRequest() {
                long timestamp = System.currentTimeMillis() / 1000;
                String nonce = SignUtil.generateNonce();
                // The 10003, nonce and timestamp in this string must stay equal to the separate
                // arguments passed to login below.
                String signstr = "appid=" + 10003 + "&nonce=" + nonce + "&timestamp=" + timestamp + "&key=YOUR_SIGN_KEY";
                return ApiClient2.getInstance().apiService
                        .login(requestContext.getUrl(),
                                SignUtil.sign(requestContext.getDesc()),
                                1,
                                SignUtil.encrypt(AppUtils.getContext()),
                                10003, nonce, timestamp,
                                SignUtil.sign(signstr))
                        .compose(ApiClient2.applyResultUnwrap())
                        .retryWhen(new RetryWithDelay());
            }
        }, RegisterActivity::onLoginSuccess, RegisterActivity::onLoginError);

    }
}
