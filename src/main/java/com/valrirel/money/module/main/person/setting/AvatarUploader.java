/*
 * Uploads a new avatar for the settings screen as request number 61, the same number
 * SettingActivity gives the RequestContext it builds after a picture is chosen. The body holds the
 * user id and, under photo, the encoded image that SettingActivity stores through setDesc. The
 * request goes through ApiClient with its schedulers, no access token and delayed retries. The
 * reply goes to onAvatarUploaded and failures go to showError.
 */
package com.valrirel.money.module.main.person.setting;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.RetryWithDelay;
import com.valrirel.money.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AvatarUploader extends RxPresenter<SettingActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        requestSerial(61, () -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("userid", "" + requestContext.getUserid());
                    // The desc slot here carries the Base64 image text, not a description.
                    map.put("photo", requestContext.getDesc());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), SignUtil.toJson(map));
                    return ApiClient.getInstance().apiService.uploadHeadPhoto(requestBody)
                            .compose(ApiClient.applySchedulers())
                            .retryWhen(new RetryWithDelay());
                }, (activity, bean) -> activity.onAvatarUploaded(bean),
                (activity, t) -> activity.showError(t));
    }
}
