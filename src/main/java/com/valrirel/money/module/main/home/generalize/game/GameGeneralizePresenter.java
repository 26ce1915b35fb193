/*
 * Presenter for GameGeneralizeFragment that registers request 61 when it is created. The request
 * posts the page index and an empty name filter as JSON, together with the access token. It then
 * unwraps the result, retries with a delay, and delivers the game list to showGames or the error
 * to handleError. The page and the token come from the RequestContext that the fragment set before
 * asking for data.
 */
package com.valrirel.money.module.main.home.generalize.game;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Descrip: 游戏推广
 */
public class GameGeneralizePresenter extends RxPresenter<GameGeneralizeFragment> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // 61: one page of games with their promotion links; an empty name lists every game.
        requestSerial(61,
                () -> {
                    Map<String, String> map = new HashMap<>();
                    // The page is sent as a string: page 2 gives "index":"2".
                    map.put("index", requestContext.getPage() + "");
                    map.put("gname", "");
                    // SignUtil.toJson produces the body text, and the JSON media type tells the
                    // server how to parse it.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
                    return ApiClient2.getInstance().apiService.getGameList(requestContext.getAccessToken(), body)
                            .compose(ApiClient2.applyResultUnwrap())
                            .retryWhen(new RetryWithDelay());
                },
                (target, games) -> target.showGames(games),
                (target, throwable) -> target.handleError(throwable));
    }
}
