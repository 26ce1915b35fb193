/*
 * Shows the user's balance screen. initViews first shows the "money" intent extra to two decimals,
 * then builds a request context from the first stored LoginBean's access token and gives it to the
 * presenter. The fetched balance arrives in showBalance, which replaces the text and keeps the
 * bean. The withdraw button opens WithdrawActivity and forwards the fetched userMoney only once a
 * balance has arrived.
 */
package com.valrirel.money.module.main.person.money;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.person.bean.UserBalanceBean;
import com.valrirel.money.module.main.person.withdraw.WithdrawActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import org.litepal.crud.DataSupport;

/**
 * 余额
 */
@BindPresenter(presenterClass = MeMoneyPresenter.class)
public class MeMoneyActivity extends BaseActivity<MeMoneyPresenter> {
    @BindView(R.id.act_me_money_iv_back)
    ImageView actMeMoneyIvBack;
    @BindView(R.id.act_me_money_tv_money)
    TextView actMeMoneyTvMoney;
    @BindView(R.id.act_me_money_btn_withdraw_deposit)
    Button actMeMoneyBtnWithdrawDeposit;
    private LoginBean loginBean;
    private UserBalanceBean userBalance;
    private double money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_money;
    }

    @Override
    protected void initViews() {
        // The double extra (0.0 when absent) is turned into a string and parsed back as a Float
        // before formatting, so 12.345 shows as "12.35"; going through float can shift digits for
        // large amounts.
        actMeMoneyTvMoney.setText(String.format("%.2f", Float.valueOf("" + getIntent().getDoubleExtra("money", 0.0d))));
        requestBalance();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Id 16 is the id MeMoneyPresenter.onCreate registers the getUserBalance request under, and
     * the presenter reads the access token from this context when that request runs.
     */
    protected void requestBalance() {
        loginBean = DataSupport.findFirst(LoginBean.class);
        RequestContext requestContext = new RequestContext(16);
        requestContext.setAccessToken(loginBean.AccessToken);
        getPresenter().setRequestContext(requestContext);
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable throwable) {

    }

    @OnClick({R.id.act_me_money_iv_back, R.id.act_me_money_btn_withdraw_deposit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_me_money_iv_back:
                finish();
                break;
            case R.id.act_me_money_btn_withdraw_deposit://提现
                Intent intent = new Intent(this, WithdrawActivity.class);
                // Until showBalance has stored a bean, WithdrawActivity is started with no "money"
                // extra at all.
                if (userBalance != null) {
                    intent.putExtra("money", userBalance.userMoney);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示余额信息
     */
    public void showBalance(UserBalanceBean userBalance) {
        // The view check covers a result that arrives after the views were unbound; the bean is
        // stored only when it is shown, so the withdraw button forwards the amount on screen.
        if (userBalance != null && actMeMoneyTvMoney != null) {
            this.userBalance = userBalance;
            actMeMoneyTvMoney.setText(String.format("%.2f", Float.valueOf("" + this.userBalance.userMoney)));
        }
    }

}
