package com.valrirel.money.module.main.person;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.v;

/**
 * 请求的服务端数据
 */

public class PersonalPresenter extends RxPresenter<PersonalFragment> {

    /**
     * Starts the three requests as soon as the presenter is created: account info, login and user
     * balance. Each one reports success and failure to its own fragment methods.
     */
    @Override
    protected void onCreate2(Bundle savedState) {
        super.onCreate2(savedState);
        // The access token comes from requestContext, so that has to be filled before onCreate2
        // runs.
        requestSerial(16
                , () -> ApiClient2.getInstance().apiService.getAccountInfo(requestContext.getAccessToken())
                        .a(ApiClient2.applyResultUnwrap())
                        .u(new RetryWithDelay()),
                PersonalFragment::showAccountInfo,
                PersonalFragment::onRequestError);

        // The login request is built inside getValue, so the timestamp and nonce are taken fresh
        // each time a value is asked for.
        requestSerial(24//登陆接口
                , new ValueSupplier() {
                    @Override
                    public Object getValue() {
                        return buildLoginRequest();
                    }

                    // The same nonce and timestamp are sent both raw and inside the signed string,
                    // and appid 10003 appears in both as well. Changing any one of them on only
                    // one side breaks the signature.
                    public v<LoginBean> buildLoginRequest() {
                        // 签名：时间戳（秒）+ 随机串 + 密钥
                        long time=System.currentTimeMillis()/1000;
                        // Time is in whole seconds. For example, 5123 ms becomes 5.
                        String nonce= SignUtil.createNonce();
                        // The order of the fields is fixed as appid, nonce, timestamp, key. The
                        // server has to rebuild exactly this string.
                        String sign="appid=10003&nonce="+nonce+"&timestamp="+time+"&key=YOUR_SIGN_KEY";
                        return ApiClient2.getInstance().apiService
                                .login(requestContext.getUrl(), SignUtil.encode(requestContext.getDesc()),
                                        1,10003,nonce,time, SignUtil.encode(sign),requestContext.getAccessToken())
                                .a(ApiClient2.applyResultUnwrap())
                                .u(new RetryWithDelay());

                    }

                }
                , (fragment, bean) -> fragment.onLogin(bean)
                , (fragment, throwable) -> fragment.onRequestError(throwable));

        // The signature is the encoded user id followed directly by the salt. Failures go to
        // onUserBalanceError instead of onRequestError, so a balance error is handled apart from
        // the other two requests.
        requestSerial(52
                , () ->  ApiClient.getInstance().apiService.getUserBalance(
                requestContext.getUserid(), SignUtil.encode(requestContext.getUserid()+"YOUR_SALT"))
                .a(ApiClient2.applyPlainResult()).u(new RetryWithDelay())
                , (fragment, userBalanceBean) -> fragment.showUserBalance(userBalanceBean)
                , (fragment, throwable) -> fragment.onUserBalanceError(throwable));

    }
}
