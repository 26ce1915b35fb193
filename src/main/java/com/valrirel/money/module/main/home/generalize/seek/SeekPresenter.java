/*
 * On creation, registers the game-list request that the search screen triggers. The factory builds
 * a JSON body from the page index and name held in requestContext and sends it with the context's
 * type as the first argument. It then unwraps the result and retries with delay. Loaded games go
 * to onGamesLoaded and failures go to handleError on the activity.
 */
package com.valrirel.money.module.main.home.generalize.seek;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SeekPresenter extends RxPresenter<SeekActivity> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        requestSerial(5,
                () -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("index", requestContext.getPage() + "");
                    // String concatenation means a null name is sent as the text "null".
                    map.put("gname", requestContext.getUName() + "");
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
                    return ApiClient2.getInstance().apiService.getGameList(requestContext.getType(), body)
                            .compose(ApiClient2.applyResultUnwrap())
                            .retryWhen(new RetryWithDelay());
                },
                (seekActivity, games) -> {
                    seekActivity.onGamesLoaded(games);
                },
                (seekActivity, throwable) -> {
                    seekActivity.handleError(throwable);
                });
    }
}
