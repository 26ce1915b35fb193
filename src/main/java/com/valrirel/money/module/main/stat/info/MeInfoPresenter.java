/*
 * Registers two requests for MeInfoFramgent. Id 11 posts type, filter, page and a fixed size as
 * JSON to getRegData and passes the unwrapped list to showData. Id 24 sends the signed token
 * refresh and passes the result to updateLoginToken. Both read the shared requestContext when they
 * run, send errors to handleError and retry through RetryWithDelay.
 */
package com.valrirel.money.module.main.stat.info;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeInfoPresenter extends RxPresenter<MeInfoFramgent>{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//	用户信息列表
		requestSerial(11, ()->{
			Map<String, String> options = new HashMap<>();
			options.put("type", requestContext.getType());
			options.put("filter", requestContext.getFilter());
			// The page number is sent as text; MeInfoFramgent.requestData always sets it to 0.
			options.put("page", "" + requestContext.getPage());
			// Size is fixed at 20 here, the same step the fragment uses when it shows more rows
			// locally.
			options.put("size", "20");
			
			final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(options));
			return ApiClient2.getInstance().apiService.getRegData(requestContext.getAccessToken(), requestBody)
					.compose(ApiClient2.applyResultUnwrap())
					.retryWhen(new RetryWithDelay());
		} , (meInfoFramgent, items)->{
			meInfoFramgent.showData(items);
		} , (meInfoFramgent, throwable)->{
			meInfoFramgent.handleError(throwable);
		});
		//登录接口
		requestSerial(24, ()->{
			// signature over app id, nonce and timestamp
			final long ts = System.currentTimeMillis() / 1000L;
			final String nonce = SignUtil.generateNonce();
			// Fields are joined in a fixed order: appid, nonce, timestamp, key. ts is in whole
			// seconds, and the same nonce and ts are also passed to refreshToken so the signature
			// matches the parameters.
			final String signStr = "appid=10003&nonce=" + nonce + "&timestamp=" + ts + "&key=YOUR_SERVICE_KEY";
			final String signed = SignUtil.sign(signStr);

			// getDesc() is passed through SignUtil.sign, while getUrl() and the token from the
			// context go unchanged.
			return ApiClient2.getInstance().apiService.refreshToken(requestContext.getUrl(), SignUtil.sign(requestContext.getDesc()), 1, 
					10003, nonce, ts, signed, requestContext.getAccessToken())
					.compose(ApiClient2.applyResultUnwrap())
					.retryWhen(new RetryWithDelay());
		} , (meInfoFramgent, loginBean)->{
			meInfoFramgent.updateLoginToken(loginBean);
		} , (meInfoFramgent, throwable)->{
			meInfoFramgent.handleError(throwable);
		});
	}
}
