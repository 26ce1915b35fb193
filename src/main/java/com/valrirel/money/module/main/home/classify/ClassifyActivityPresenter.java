/*
 * Registers two numbered requests for an activity: 43 fetches the game types and 44 fetches one
 * page of games for a type. Each request runs on ApiClient's schedulers, is retried with
 * RetryWithDelay, and hands its result or error to the matching activity callback.
 */
package com.valrirel.money.module.main.home.classify;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

public class ClassifyActivityPresenter extends RxPresenter<ClassifyActivity> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		//分类查询游戏
		requestSerial(43, () -> ApiClient.getInstance().apiService.getGameTypes().compose(ApiClient.applySchedulers()).retryWhen(new RetryWithDelay()), (activity, result) -> {
			activity.onTypesLoaded(result);
		}, (activity, throwable) -> {
			activity.onTypesError(throwable);
		});
		// Id and page are read from requestContext when the call is built, so they come from the
		// context set most recently. For example, id 5 and page 2 sign "1152" followed by the
		// fixed suffix.
		requestSerial(44, () -> ApiClient.getInstance().apiService.getGameListByType(1, 1, requestContext.getId(), requestContext.getPage(), SignUtil.sign("11" + requestContext.getId() + requestContext.getPage() + "SIGN_SALT_PLACEHOLDER")).compose(ApiClient.applySchedulers()).retryWhen(new RetryWithDelay()), (activity, result) -> {
			activity.onGamesLoaded(result);
		}, (activity, throwable) -> {
			activity.onGamesError(throwable);
		});
    }
}
