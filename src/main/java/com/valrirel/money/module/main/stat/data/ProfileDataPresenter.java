/*
 * Registers three network requests, ids 12, 13 and 24, on this presenter for ProfileDataFramgent.
 * Each pairs a factory that builds an observable from the shared requestContext with a success
 * callback and an error callback on the view. Requests 12 and 13 post date fields as a JSON body
 * with the access token and pass the unwrapped result to showIncome or showUserData. Request 24
 * signs a token refresh and passes the result to updateLoginToken. All three send failures to
 * handleError and retry through RetryWithDelay.
 */
package com.valrirel.money.module.main.stat.data;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileDataPresenter extends RxPresenter<ProfileDataFramgent>{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The factory reads requestContext only when it runs, so date and topmonth must already be
		// set on the context when request 12 fires.
		requestSerial(12, ()->{
			Map<String, String> options = new HashMap<>();
			options.put("date", requestContext.getDate());
			// topmonth is appended to an empty string, so a number such as 3 is sent as the JSON
			// string "3".
			options.put("topmonth", "" + requestContext.getTopmonth());
			final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(options));
			return ApiClient2.getInstance().apiService.getIncomeData(requestContext.getAccessToken(), requestBody)
					.compose(ApiClient2.applyResultUnwrap())
					.retryWhen(new RetryWithDelay());
		} , (profileDataFramgent, incomeData)->{
			profileDataFramgent.showIncome(incomeData);
		} , (profileDataFramgent, throwable)->{
			profileDataFramgent.handleError(throwable);
		});
		
		//用户分析数据接口
		requestSerial(13, ()->{
			Map<String, String> options = new HashMap<>();
			options.put("date", requestContext.getDate());
			final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(options));
			return ApiClient2.getInstance().apiService.getUserData(requestContext.getAccessToken(), requestBody)
					.compose(ApiClient2.applyResultUnwrap())
					.retryWhen(new RetryWithDelay());
		} , (profileDataFramgent, userDataBean)->{
			profileDataFramgent.showUserData(userDataBean);
		} , (profileDataFramgent, throwable)->{
			profileDataFramgent.handleError(throwable);
		});
		
		//登录接口
		requestSerial(24, ()->{
			// signature over app id, nonce and timestamp
			final long ts = System.currentTimeMillis() / 1000L;
			final String nonce = SignUtil.generateNonce();
			// Fields are joined in a fixed order: appid, nonce, timestamp, key. ts is in whole
			// seconds, and the same nonce and ts are also passed to refreshToken so the signature
			// and the parameters agree.
			final String signStr = "appid=10003&nonce=" + nonce + "&timestamp=" + ts + "&key=YOUR_SERVICE_KEY";
			final String signed = SignUtil.sign(signStr);
			
			// getDesc() is passed through SignUtil.sign before sending, while getUrl() and the
			// access token go unchanged.
			return ApiClient2.getInstance().apiService.refreshToken(requestContext.getUrl(), SignUtil.sign(requestContext.getDesc()), 1, 10003, nonce, ts, signed, requestContext.getAccessToken())
					.compose(ApiClient2.applyResultUnwrap())
					.retryWhen(new RetryWithDelay());
		} , (profileDataFramgent, loginBean)->{
			profileDataFramgent.updateLoginToken(loginBean);
		} , (profileDataFramgent, throwable)->{
			profileDataFramgent.handleError(throwable);
		});
	}
}
