/*
 * Registers the fragment's two numbered requests. Request 43 fetches the game types and passes
 * them to showClassify or showTypeError. Request 44 fetches one page of games for the id and page
 * in the current requestContext, signed with SignUtil over those values, and passes the result to
 * showGameList or showGameListError. Both requests use ApiClient's schedulers and retry with
 * RetryWithDelay.
 */
package com.valrirel.money.module.main.home.classify;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

public class ClassifyFragmentPresenter extends RxPresenter<ClassifyFragment> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //分类查询游戏
        requestSerial(43, () -> ApiClient.getInstance().apiService.getGameTypes().compose(ApiClient.applySchedulers()).retryWhen(new RetryWithDelay()), (fragment, result) -> {
            fragment.showClassify(result);
        }, (fragment, throwable) -> {
            fragment.showTypeError(throwable);
        });
        // Id and page are read when the call is built, so a new context from the fragment changes
        // the next request.
        requestSerial(44, () -> ApiClient.getInstance().apiService.getGameListByType(1, 1, requestContext.getId(), requestContext.getPage(), SignUtil.sign("11" + requestContext.getId() + requestContext.getPage() + "SIGN_SALT_PLACEHOLDER")).compose(ApiClient.applySchedulers()).retryWhen(new RetryWithDelay()), (fragment, result) -> {
            fragment.showGameList(result);
        }, (fragment, throwable) -> {
            fragment.showGameListError(throwable);
        });

    }

}
