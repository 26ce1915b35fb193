/*
 * Shows which Alipay account and bank card the logged-in user has bound, and opens the screen that
 * binds or changes each one. requestBindings hands the presenter a RequestContext with id 17 and
 * the stored access token, and the reply arrives in showBankInfos or handleError. showBankInfos
 * keeps the list in bankInfos, where boundAccount looks up entries. onViewClicked reads the two
 * account labels that showBankInfos wrote. When a label does not hold the unbound text, it passes
 * that entry's userName and account as the "user" and "account" extras. Bindings are requested on
 * first load and again in each onResume, so returning from a bind screen refreshes the labels.
 */
package com.valrirel.money.module.main.person.bound;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.util.StringUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.person.bean.UserBankInfoBean;
import com.valrirel.money.module.main.person.bound.alipay.AlipayActivity;
import com.valrirel.money.module.main.person.bound.bank.BankCardActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = BindingPresenter.class)
public class BindingActivity extends BaseActivity<BindingPresenter> {
    @BindView(R.id.act_banding_iv_back)
    ImageView actBandingIvBack;
    @BindView(R.id.act_banding_rl_ali_pay)
    RelativeLayout actBandingRlAliPay;
    @BindView(R.id.act_banding_rl_bank_card)
    RelativeLayout actBandingRlBankCard;
    @BindView(R.id.act_banding_rl_ali_pay_account)
    TextView actBandingRlAliPayAccount;
    @BindView(R.id.act_banding_rl_bank_card_account)
    TextView actBandingRlBankCardAccount;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.act_banding_ll)
    LinearLayout actBandingLl;

    /**
     * Null until the first non-null list reaches showBankInfos; initViews uses that null to show
     * the loading tip only before any data has arrived.
     */
    private List<UserBankInfoBean> bankInfos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    protected void initViews() {
        setTipView(actBandingLl);
        if (bankInfos == null) {
            getTipsView().showLoading(true);
            requestBindings();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after AlipayActivity or BankCardActivity closes, so a binding made there
        // shows up in the labels here.
        requestBindings();
    }


    @OnClick({R.id.act_banding_iv_back, R.id.act_banding_rl_ali_pay, R.id.act_banding_rl_bank_card})
    public void onViewClicked(View view) {
        // The labels, not bankInfos, decide whether extras are sent: a label still holding the
        // text showBankInfos writes for a missing account opens the target screen with no extras,
        // and AlipayActivity then shows its bind form.
        String bindAlipay = actBandingRlAliPayAccount.getText().toString().trim();
        String bindBankCard = actBandingRlBankCardAccount.getText().toString().trim();
        Intent intent;
        switch (view.getId()) {
            case R.id.act_banding_iv_back:
                this.finish();
                break;
            case R.id.act_banding_rl_ali_pay:
                intent = new Intent(this, AlipayActivity.class);
                if (!bindAlipay.equals("未绑定")) {
                    intent.putExtra("user", boundAccount(true).userBank.userName);
                    intent.putExtra("account", boundAccount(true).userBank.account);
                }
                startActivity(intent);
                break;
            case R.id.act_banding_rl_bank_card:
                intent = new Intent(this, BankCardActivity.class);
                if (!bindBankCard.equals("未绑定")) {
                    intent.putExtra("user", boundAccount(false).userBank.userName);
                    intent.putExtra("account", boundAccount(false).userBank.account);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Request id 17 must match the id registered in BindingPresenter.onCreate.
     */
    protected void requestBindings() {
        // LoginBean is read as the first stored row in the local LitePal database; its AccessToken
        // authorises the bindings request.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        RequestContext requestContext = new RequestContext(17);
        requestContext.setAccessToken(loginBean.AccessToken);
        // The presenter's getUserBankInfo call reads its access token from this context.
        getPresenter().setRequestContext(requestContext);
    }

    /**
     * The account with BankID 11 is shown as the Alipay account and any other as the bank card.
     */
    public void showBankInfos(List<UserBankInfoBean> bankInfos) {
        getTipsView().hide();
        if (bankInfos == null) {
            return;
        }
        // unbind in BindingActivity_ViewBinding sets these fields to null, so a response that
        // arrives after that is dropped before bankInfos is replaced.
        if (actBandingRlAliPayAccount == null || actBandingRlBankCardAccount == null) {
            return;
        }
        this.bankInfos = bankInfos;
        UserBankInfoBean alipay = boundAccount(true), bankCard = boundAccount(false);
        // Example: a list holding one entry with bankId 11 fills the Alipay label with that
        // entry's account masked by StringUtils.maskPhone, and since no other entry exists the
        // bank card label gets the unbound text.
        actBandingRlAliPayAccount.setText(alipay == null ? "未绑定" : StringUtils.maskPhone(alipay.userBank.account));
        actBandingRlBankCardAccount.setText(bankCard == null ? "未绑定" : StringUtils.maskPhone(bankCard.userBank.account));
    }

    /** The bound Alipay account (BankID 11), or with alipay false the bound bank card; null when none. */
    private UserBankInfoBean boundAccount(boolean alipay) {
        // Returns the first match, so with two entries of bankId 11 the earlier one is the Alipay
        // account; with alipay false any entry whose bankId is not 11 counts as the bank card.
        for (UserBankInfoBean info : bankInfos) {
            if ((info.userBank.bankId == 11) == alipay) return info;
        }
        return null;
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable e) {
        // Hides the loading tip so a failed request does not leave it showing over the layout.
        getTipsView().hide();
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show();
    }
}
