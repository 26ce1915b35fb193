/*
 * Registers three server calls for SeekActivity with the base presenter. Each call is an id, a
 * factory that builds an observable from the shared requestContext, and two callbacks that pass
 * the result or the error to the activity. Every observable runs through
 * ApiClient.applySchedulers, and its errors go to RetryWithDelay before the error callback sees
 * them.
 */
package com.valrirel.money.module.main.seek;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.module.main.home.bean.GameListBean;
import com.valrirel.money.module.main.home.manage.hot.AppListResult;
import com.valrirel.money.module.main.person.bean.MGBBean;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter逻辑层：用来管理View和Model层的通信
 */
public class SeekPresenter extends RxPresenter<SeekActivity> {
    /**
     * Registers three requests under ids 55, 56 and 57. Each factory reads requestContext only when it
     * builds its observable, so the id, type and keyword used are the values at that moment, not
     * at registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // query signed with id, type and salt
        requestSerial(55, new ValueSupplier<Observable<AppListResult>>() {
            @Override
            public Observable<AppListResult> getValue() {
                // Both the query and the signature use id and atype. The leading "" makes + join
                // them as text, so if both are numbers, an id of 12 and an atype of 3 sign "123"
                // followed by the salt, not 15.
                return ApiClient.getInstance().apiService.getHotGames(requestContext.getId(), requestContext.getAtype(),
                        SignUtil.sign("" + requestContext.getId() + requestContext.getAtype() + "YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (activity, appListResult) -> activity.onHotGamesLoaded(appListResult),
                (activity, throwable) -> activity.onError(throwable));

        // JSON body with user id, keyword and account
        requestSerial(56, new ValueSupplier<Observable<MGBBean>>() {
            @Override
            public Observable<MGBBean> getValue() {
                // Each value is joined to "", so numbers become strings and a null field becomes
                // the text "null" rather than a missing entry.
                Map<String, String> map = new HashMap<>();
                map.put("UserID", "" + requestContext.getId());
                map.put("KeyWord", "" + requestContext.getDesc());
                map.put("UserAccount", "" + requestContext.getUName());
                String json = SignUtil.toJson(map);
                // RequestBody.create with a MediaType and a String encodes the JSON text in the
                // charset named in the type, here UTF-8.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                // Errors go to RetryWithDelay through retryWhen, which decides whether to
                // resubscribe, before they reach the onError callback.
                return ApiClient.getInstance().apiService.logSearchWord(body)
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (activity, mgbBean) -> activity.onMgbLoaded(mgbBean),
                (activity, throwable) -> activity.onError(throwable));

        // keyword query signed with keyword and salt
        requestSerial(57, new ValueSupplier<Observable<GameListBean>>() {
            @Override
            public Observable<GameListBean> getValue() {
                // Unlike request 55, this signature covers only the keyword, followed by "01" and
                // the salt; a null keyword would be signed as "null01" plus the salt.
                return ApiClient.getInstance().apiService.searchGame(requestContext.getDesc(),
                        SignUtil.sign(requestContext.getDesc() + "01YOUR_SIGN_SALT"))
                        .compose(ApiClient.applySchedulers())
                        .retryWhen(new RetryWithDelay());
            }
        }, (activity, gameListBean) -> activity.onGameListLoaded(gameListBean),
                (activity, throwable) -> activity.onError(throwable));

    }
}
