/*
 * Shows a screen that either binds a bank card or, when the intent carries a "user" extra, shows
 * the bound card and lets the user change it. initViews reads the stored LoginBean, picks the mode
 * and asks for the bank list. Clicks then fill a RequestContext whose number selects a request
 * registered in BankCardPresenter: 19 for a verification code, 20 for binding, 21 for the bank
 * list. The presenter answers through setBankList, onBindResult, onMsgCodeResult or handleError.
 * In change mode two panels take turns: the alert panel shows the current card and the bind panel
 * takes input, and back and submit move between them before finishing or sending.
 */
package com.valrirel.money.module.main.person.bound.bank;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.util.CountDownUtil;
import com.valrirel.money.util.StringUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.module.main.person.bean.BankInfoBean;
import com.valrirel.money.module.main.person.bean.MsgCodeBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Ties this screen to BankCardPresenter, which getPresenter() returns and which receives every
 * RequestContext built below.
 */
@BindPresenter(presenterClass = BankCardPresenter.class)
public class BankCardActivity extends BaseActivity<BankCardPresenter> {
    @BindView(R.id.act_banding_iv_back)
    ImageView actBandingIvBack;
    @BindView(R.id.act_bank_card_cet_name)
    ClearEditText actBankCardCetName;
    @BindView(R.id.act_back_card_cet_account)
    ClearEditText actBackCardCetAccount;
    @BindView(R.id.act_bank_card_cet_type)
    ClearEditText actBankCardCetType;
    @BindView(R.id.act_back_card_cet_phone)
    TextView actBackCardCetPhone;
    @BindView(R.id.act_back_card_cet_code)
    ClearEditText actBackCardCetCode;
    @BindView(R.id.act_back_card_tv_code)
    Button actBackCardTvCode;
    @BindView(R.id.act_bank_card_btn_submit)
    Button actBankCardBtnSubmit;
    @BindView(R.id.act_bank_card_ll_band)
    LinearLayout actBankCardLlBand;
    @BindView(R.id.act_back_card_tv_name)
    TextView actBackCardTvName;
    @BindView(R.id.act_back_card_tv_account)
    TextView actBackCardTvAccount;
    @BindView(R.id.act_back_card_ll_alert)
    LinearLayout actBackCardLlAlert;
    @BindView(R.id.act_bank_des_tv_title)
    TextView actBankDesTvTitle;
    @BindView(R.id.act_bank_tv_title)
    TextView actBankTvTitle;

    /**
     * BankTypeID of the entry picked in the type dialog; it stays 0 until a pick is made, and
     * validateAndSubmit reads 0 as no bank chosen.
     */
    private int bankTypeId;
    /**
     * Null until the presenter calls setBankList; while it is null, taps on the type field do
     * nothing.
     */
    private List<BankInfoBean> bankList;
    /**
     * Empty or absent "user" extra means bind mode; any other value means change mode, and the
     * value is shown as the current holder.
     */
    private String boundUser;
    private String boundAccount;
    /**
     * First stored LoginBean, source of the phone number and access token for the code and bind
     * requests.
     */
    private LoginBean loginBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_cark;
    }

    /**
     * Loads the login first because both the masked phone field and every request built afterwards
     * read from it.
     */
    @Override
    protected void initViews() {
        loginBean = DataSupport.findFirst(LoginBean.class);

        boundUser = getIntent().getStringExtra("user");
        boundAccount = getIntent().getStringExtra("account");
        // The phone is only displayed here; the code request and the bind request both take
        // loginBean.Phone, not anything typed.
        actBackCardCetPhone.setText(StringUtils.maskPhone(loginBean.Phone));

        // Bind mode opens straight on the input panel, while change mode opens on the alert panel,
        // and the first submit press only swaps to the input panel.
        if (TextUtils.isEmpty(boundUser)) { // 绑定银行卡
            actBankTvTitle.setText("绑定银行卡");
            actBankDesTvTitle.setText("请绑定本人的银行卡");
            actBankCardBtnSubmit.setText("确定");

            actBackCardLlAlert.setVisibility(View.GONE);
            actBankCardLlBand.setVisibility(View.VISIBLE);

            actBackCardCetAccount.setCard(true);
        } else { // 改绑银行卡
            actBankTvTitle.setText("改绑银行卡");
            actBankDesTvTitle.setText("银行卡已绑定成功");
            actBankCardBtnSubmit.setText("修改");
            actBackCardTvName.setText(boundUser);
            actBackCardTvAccount.setText(StringUtils.maskPhone(boundAccount));

            actBackCardLlAlert.setVisibility(View.VISIBLE);
            actBankCardLlBand.setVisibility(View.GONE);
        }

        // Asks for the list only while none is held; the answer arrives later through setBankList.
        if (bankList == null) {
            requestBankList();
        }
    }

    /**
     * One handler serves the back icon, bank type field, code button and submit button, told apart
     * by view id.
     */
    @OnClick({R.id.act_banding_iv_back, R.id.act_bank_card_cet_type, R.id.act_back_card_tv_code, R.id.act_bank_card_btn_submit})
    public void onViewClicked(View view) {
        // All three inputs are read on every click, although only the submit branch uses them.
        String code = actBackCardCetCode.getText().toString().trim();
        String card = actBackCardCetAccount.getText().toString().trim();
        String username = actBankCardCetName.getText().toString().trim();

        switch (view.getId()) {
            // Same steps as onKeyDown: in change mode, back from the input panel returns to the
            // alert panel, and back from the alert panel closes the screen.
            case R.id.act_banding_iv_back:
                if (TextUtils.isEmpty(boundUser)) { // 未绑定
                    finish();
                } else { // 已绑定
                    if (actBackCardLlAlert.getVisibility() == View.VISIBLE) {
                        finish();
                    } else {
                        actBackCardLlAlert.setVisibility(View.VISIBLE);
                        actBankCardLlBand.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.act_bank_card_cet_type:
                if (bankList == null) break;
                String[] cardNames = new String[bankList.size() - 1];
                for (int i = 0; i < bankList.size() - 1; i++) {
                    cardNames[i] = bankList.get(i).BankName;
                }
                new AlertDialog.Builder(view.getContext())
                        .setItems(cardNames, (dialog, which) -> {
                            actBankCardCetType.setText(cardNames[which]);
                            bankTypeId = bankList.get(which).BankTypeID;
                        }).show();
                break;
            case R.id.act_back_card_tv_code: // 获取验证码
                // Sends the code to the stored phone and starts a 60-second (60000 ms) countdown
                // on the button at once, without waiting for the reply.
                sendVerifyCode(loginBean.Phone);
                CountDownUtil.start(60000L, actBackCardTvCode);
                break;
            case R.id.act_bank_card_btn_submit: // 提交验证(修改)
                if (TextUtils.isEmpty(boundUser)) { // 未绑定
                    validateAndSubmit(code, card, username);
                } else {
                    // In change mode the first press swaps to the input panel, and a press while
                    // the input panel is visible sends the form.
                    if (actBankCardLlBand.getVisibility() == View.VISIBLE) {
                        validateAndSubmit(code, card, username);
                    } else {
                        actBackCardLlAlert.setVisibility(View.GONE);
                        actBankCardLlBand.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }


    /**
     * 数据校验
     */
    private void validateAndSubmit(String code, String card, String username) {
        // Checks run in a fixed order (bank type, name, code, card number); the first failure
        // shows a toast and stops, so only one message appears per press.
        if (bankTypeId == 0) {
            Toast.makeText(this, "亲，请选择银行卡类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "亲，姓名不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "亲，验证码不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(card)) {
            Toast.makeText(this, "亲，银行卡账号不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // Concatenation turns the id into text, e.g. bankTypeId 3 becomes "3", matching the String
        // BankID the presenter puts in the body.
        bindBankCard("" + bankTypeId, card, username, code, loginBean.Phone);
    }

    /**
     * Number 19 matches the presenter's code request, which sends only this phone, with the token
     * as a separate argument.
     */
    protected void sendVerifyCode(String phone) {
        final RequestContext context = new RequestContext(19);
        context.setAccessToken(loginBean.AccessToken);
        context.setPhone(phone);
        getPresenter().setRequestContext(context);
    }

    protected void requestBankList() {
        // Reads the LoginBean again instead of using the field, so it only needs a stored login,
        // not a finished initViews.
        final LoginBean userBean = DataSupport.findFirst(LoginBean.class);
        final RequestContext context = new RequestContext(21);
        context.setAccessToken(userBean.AccessToken);
        getPresenter().setRequestContext(context);
    }

    /**
     * Number 20 matches the presenter's bind request, which copies these five values into its JSON
     * body under BankID, BankAccount, UName, Code and Phone.
     */
    protected void bindBankCard(String bankId, String card, String username, String code, String phone) {
        final LoginBean userBean = DataSupport.findFirst(LoginBean.class);
        final RequestContext context = new RequestContext(20);
        context.setAccessToken(userBean.AccessToken);
        context.setBankID(bankId);
        context.setBankAccount(card);
        context.setUName(username);
        context.setCode(code);
        context.setPhone(phone);
        getPresenter().setRequestContext(context);
    }

    /**
     * Error path shared by all three requests: the presenter hands any failure here, and only its
     * message is shown.
     */
    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Success callback of request 21; it replaces any earlier list, and the type dialog reads it
     * on its next opening.
     */
    public void setBankList(List<BankInfoBean> bankList) {
        this.bankList = bankList;
    }

    /**
     * Closes the screen only when getErrorCode() returns "000", else shows the server's message; a null
     * result does nothing.
     */
    public void onBindResult(ResultBean result) {
        if (result != null) {
            if (result.getErrorCode().equals("000")) {
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onMsgCodeResult(MsgCodeBean bean) {

    }

    /**
     * Back key follows the same panel rules as the back icon, and the method returns false for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(boundUser)) { // 未绑定
                finish();
            } else { // 已绑定
                if (actBackCardLlAlert.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    actBackCardLlAlert.setVisibility(View.VISIBLE);
                    actBankCardLlBand.setVisibility(View.GONE);
                }
            }
        }

        return false;
    }
}
