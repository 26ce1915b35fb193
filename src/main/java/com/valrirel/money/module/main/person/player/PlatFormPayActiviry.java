/*
 * Recharges the user's account from a typed amount. initViews sends request 16 while no second
 * password is recorded, and showBalance stores the returned userMoney in money and shows it. The
 * checkbox toggles whether that stored amount is counted: checked shows it in orange as the
 * arrived amount, unchecked shows 0.00 in grey. The pay button checks the typed amount and either
 * sends request 34 or opens WrChargeActivity, and onPayResult toasts the outcome and sends request
 * 16 again to refresh.
 */
package com.valrirel.money.module.main.person.player;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.LoadingDialog;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.person.bean.CheckSecondPwd;
import com.valrirel.money.module.main.person.bean.PoPayBean;
import com.valrirel.money.module.main.person.bean.UserBalanceBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = PlatFormPayPresenter.class)
public class PlatFormPayActiviry extends BaseActivity<PlatFormPayPresenter> {
    @BindView(R.id.act_plat_form_pay_iv_back)
    ImageView actPlatFormPayIvBack;
    @BindView(R.id.act_plat_form_pay_cet_money)
    ClearEditText actPlatFormPayCetMoney;
    @BindView(R.id.act_plat_form_pay_tv_money)
    TextView actPlatFormPayTvMoney;
    @BindView(R.id.act_plat_form_pay_tv_arrived_money)
    TextView actPlatFormPayTvArrivedMoney;
    @BindView(R.id.act_plat_form_pay_cb)
    CheckBox actPlatFormPayCb;
    @BindView(R.id.act_plat_form_pay_btn)
    Button actPlatFormPayBtn;
    @BindView(R.id.textView6)
    TextView textView6;
    /**
     * Last userMoney from showBalance, 0.0 until one arrives; used for the arrived-amount text and
     * to choose the pay path.
     */
    private double money;
    private PayFragment payFragment;
    private LoadingDialog dialog;
    /**
     * Set only by onSecondPwdChecked; initViews sends its request only while this is null or
     * empty.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plat_form_pay;
    }

    @Override
    protected void initViews() {
        if (TextUtils.isEmpty(password)) {
            // money is still 0.0 here, so the request carries the string "0.0".
            sendChargeRequest(16, "" + money);
        }
    }

    protected void sendChargeRequest(int requestId, String money) {
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);

        RequestContext requestContext = new RequestContext(requestId);
        requestContext.setAccessToken(loginBean.AccessToken);
        // LogonUserID is concatenated with "" to turn it into a string for setSpid.
        requestContext.setSpid(loginBean.LogonUserID + "");
        requestContext.setMoney(money);
        getPresenter().setRequestContext(requestContext);
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.act_plat_form_pay_iv_back, R.id.act_plat_form_pay_cb, R.id.act_plat_form_pay_btn})
    public void onViewClicked(View view) {
        // Read on every click, though only the pay branch uses it for the user id.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        switch (view.getId()) {
            case R.id.act_plat_form_pay_iv_back:
                finish();
                break;
            case R.id.act_plat_form_pay_cb:
                if (actPlatFormPayCb.isChecked()) {
                    // Shows the whole stored amount, not the typed one: money 50 shows "￥50.00".
                    actPlatFormPayTvArrivedMoney.setText("￥" + String.format("%.2f", money));
                    actPlatFormPayTvArrivedMoney.setTextColor(Color.parseColor("#FF5400"));
                } else {
                    actPlatFormPayTvArrivedMoney.setTextColor(Color.parseColor("#666666"));
                    actPlatFormPayTvArrivedMoney.setText("￥" + String.format("%.2f", 0f));
                }
                break;
            case R.id.act_plat_form_pay_btn:
                String moneyStr = actPlatFormPayCetMoney.getText().toString().trim();
                if (TextUtils.isEmpty(moneyStr)) {
                    Toast.makeText(this, "亲，充值金额不能为空", Toast.LENGTH_SHORT).show();
                } else if (!moneyStr.matches("\\d+\\.?\\d*|\\.\\d+")) {
                    Toast.makeText(this, "亲，充值金额不正确", Toast.LENGTH_SHORT).show();
                } else {
                    if (actPlatFormPayCb.isChecked()) {
                        // With money 50, typing "80" opens WrChargeActivity with mode 1; typing
                        // "30" or "50" sends request 34 with the typed string.
                        if (money < Double.parseDouble(moneyStr)) {
                            WrChargeActivity.start(loginBean.LogonUserID + "", moneyStr, 1, this);
                        } else {
                            sendChargeRequest(34, moneyStr);

                        }
                    } else {
                        // Unchecked always goes to WrChargeActivity with mode 0, whatever the
                        // stored amount.
                        WrChargeActivity.start(loginBean.LogonUserID + "", moneyStr, 0, this);
                    }
                }
                break;
        }
    }

    /**
     * 显示余额信息
     */
    public void showBalance(UserBalanceBean userBalance) {
        if (userBalance != null) {
            money = userBalance.userMoney;
            actPlatFormPayTvMoney.setText(String.format("%.2f", money) + "元");
        }
    }

    /**
     * Data is compared as a string: "1" shows success, "-1" shows not enough balance, anything
     * else failure; a null bean shows nothing but still triggers the refresh below.
     */
    public void onPayResult(PoPayBean payBean) {
        if (payBean != null) {
            if ("1".equals(payBean.Data)) {
                Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();

            } else if ("-1".equals(payBean.Data)) {
                Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();

            }

        }
        sendChargeRequest(16, "" + money);
    }

    /**
     * A null result leaves any earlier password in place.
     */
    public void onSecondPwdChecked(CheckSecondPwd pwd) {
        if (pwd != null) {
            this.password = pwd.Data;
        }
    }
}
