package com.valrirel.money.module.main.person;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

/**
 * 请求的服务端数据
 */

public class PersonalPresenter extends RxPresenter<PersonalFragment> {

    /**
     * Registers the three requests the fragment starts: user balance, token refresh and agent
     * status. Each one reports success to its own fragment method and failure to onRequestError.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The access token comes from requestContext, so that has to be filled before onCreate
        // runs.
        requestSerial(16
                , () -> ApiClient2.getInstance().apiService.getUserBalance(requestContext.getAccessToken())
                        .compose(ApiClient2.applyResultUnwrap())
                        .retryWhen(new RetryWithDelay()),
                PersonalFragment::showUserBalance,
                PersonalFragment::onRequestError);

        // The login request is built inside getValue, so the timestamp and nonce are taken fresh
        // each time a value is asked for.
        requestSerial(24//登陆接口
                , new ValueSupplier<Observable<LoginBean>>() {
                    @Override
                    public Observable<LoginBean> getValue() {
                        return buildLoginRequest();
                    }

                    // The same nonce and timestamp are sent both raw and inside the signed string,
                    // and appid 10003 appears in both as well. Changing any one of them on only
                    // one side breaks the signature.
                    public Observable<LoginBean> buildLoginRequest() {
                        // 签名：时间戳（秒）+ 随机串 + 密钥
                        long time=System.currentTimeMillis()/1000;
                        // Time is in whole seconds. For example, 5123 ms becomes 5.
                        String nonce= SignUtil.generateNonce();
                        // The order of the fields is fixed as appid, nonce, timestamp, key. The
                        // server has to rebuild exactly this string.
                        String sign="appid=10003&nonce="+nonce+"&timestamp="+time+"&key=YOUR_SIGN_KEY";
                        return ApiClient2.getInstance().apiService
                                .refreshToken(requestContext.getUrl(), SignUtil.sign(requestContext.getDesc()),
                                        1,10003,nonce,time, SignUtil.sign(sign),requestContext.getAccessToken())
                                .compose(ApiClient2.applyResultUnwrap())
                                .retryWhen(new RetryWithDelay());

                    }

                }
                , (fragment, bean) -> fragment.updateLoginToken(bean)
                , (fragment, throwable) -> fragment.onRequestError(throwable));

        // The signature is the encoded user id followed directly by the salt.
        requestSerial(52
                , () ->  ApiClient.getInstance().apiService.checkTaskOrder(
                requestContext.getUserid(), SignUtil.sign(requestContext.getUserid()+"YOUR_SALT"))
                .compose(ApiClient2.applyPlainResult()).retryWhen(new RetryWithDelay())
                , (fragment, bean) -> fragment.showPrivilege(bean)
                , (fragment, throwable) -> fragment.onRequestError(throwable));

    }
}
