/*
 * Registers the two requests the withdraw screen uses, under ids 17 and 18, which match the
 * RequestContext ids that WithdrawActivity creates. Each factory reads the token from
 * requestContext when it runs, and the id-18 factory also reads money and type. Results go to the
 * named activity method and failures to handleError. The account list arrives already unwrapped as
 * a List, while the withdrawal keeps the whole ResultBean so its error code and message can be
 * checked.
 */
package com.valrirel.money.module.main.person.withdraw;

import android.os.Bundle;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.network.ApiClient2;
import com.valrirel.money.network.RetryWithDelay;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class WithdrawPresenter extends RxPresenter<WithdrawActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // 17: bound withdrawal accounts
        requestSerial(17,
                () ->ApiClient2.getInstance().apiService.getUserBankInfo(requestContext.getAccessToken())
                        .compose(ApiClient2.applyResultUnwrap())
                        .retryWhen(new RetryWithDelay()),
                WithdrawActivity::showBankAccounts,
                WithdrawActivity::handleError
        );

        // 18: submit a withdrawal
        requestSerial(18,
                () ->{
                    //封装请求参数
                    Map<String,String> params = new HashMap<>();
                    // Both values come from submitWithdraw: money is the trimmed text the user
                    // typed and type is "1" or "2"; SignUtil.toJson turns the map into the JSON
                    // body.
                    params.put("money", requestContext.getMoney());
                    params.put("type", requestContext.getType());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            SignUtil.toJson(params));
                    return ApiClient2.getInstance().apiService.withDraw(requestContext.getAccessToken(),requestBody)
                            .compose(ApiClient2.applyPlainResult())
                            // Never sent again on its own: a withdrawal that timed out may have been booked.
                            .retryWhen(new RetryWithDelay(0));
                },
                WithdrawActivity::onWithdrawResult,
                WithdrawActivity::handleError
        );
    }
}
