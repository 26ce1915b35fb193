/*
 * Binds an Alipay account to the logged-in user, or changes the one already bound, after a code is
 * sent to the stored phone number. initViews reads the "user" and "account" extras. With no user
 * it shows the bind form (actAlipayLlBand); otherwise it shows the bound details
 * (actAlipayLlAlert), and the button switches to the form. The code button and the submit button
 * build RequestContexts with ids 19 and 20 for AlipayPresenter, which calls back onCodeSent,
 * onBindResult or handleError. Back, from the icon or the key, goes from the form to the details
 * in change mode and closes the screen otherwise.
 */
package com.valrirel.money.module.main.person.bound.alipay;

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
import com.valrirel.money.util.StringUtils;
import com.valrirel.money.util.CountDownUtil;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.module.main.person.bean.BankInfoBean;
import com.valrirel.money.module.main.person.bean.MsgCodeBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = AlipayPresenter.class)
public class AlipayActivity extends BaseActivity<AlipayPresenter> {
    @BindView(R.id.act_alipay_iv_back)
    ImageView actAlipayIvBack;
    @BindView(R.id.act_alipay_cet_name)
    ClearEditText actAlipayCetName;
    @BindView(R.id.act_alipay_cet_phone)
    TextView actAlipayCetPhone;
    @BindView(R.id.act_alipay_cet_code)
    ClearEditText actAlipayCetCode;
    @BindView(R.id.act_alipay_tv_code)
    Button actAlipayTvCode;
    @BindView(R.id.act_alipay_btn)
    Button actAlipayBtn;
    @BindView(R.id.act_alipay_tv_title)
    TextView actAlipayTvTitle;
    @BindView(R.id.act_alipay_tv_des_title)
    TextView actAlipayTvDesTitle;
    @BindView(R.id.act_alipay_cet_account)
    ClearEditText actAlipayCetAccount;
    @BindView(R.id.act_alipay_ll_band)
    LinearLayout actAlipayLlBand;
    @BindView(R.id.act_alipay_tv_name)
    TextView actAlipayTvName;
    @BindView(R.id.act_alipay_tv_account)
    TextView actAlipayTvAccount;
    @BindView(R.id.act_alipay_ll_alert)
    LinearLayout actAlipayLlAlert;

    /**
     * Both come from BindingActivity's extras; an empty boundUser means nothing is bound, and
     * every mode check below tests it.
     */
    private String boundUser;
    private String boundAccount;
    /**
     * Read once in initViews from LitePal; its Phone and AccessToken are sent with both requests.
     */
    private LoginBean loginBean;
    private List<BankInfoBean> bankInfos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ali_pay;
    }

    @Override
    protected void initViews() {
        loginBean = DataSupport.findFirst(LoginBean.class);
        boundUser = getIntent().getStringExtra("user");
        boundAccount = getIntent().getStringExtra("account");
        // The phone is only displayed, masked; the code request and the bind request always use
        // loginBean.Phone, not anything on screen.
        actAlipayCetPhone.setText(StringUtils.maskPhone(loginBean.Phone));
        // Bind mode shows only the form; change mode starts on the details panel with the masked
        // bound account and waits for the button.
        if (TextUtils.isEmpty(boundUser)) {
            actAlipayTvTitle.setText("绑定支付宝");
            actAlipayTvDesTitle.setText("请绑定本人的支付宝");
            actAlipayBtn.setText("绑定");
            actAlipayLlAlert.setVisibility(View.GONE);
            actAlipayLlBand.setVisibility(View.VISIBLE);
        } else {
            actAlipayTvTitle.setText("改绑支付宝");
            actAlipayTvDesTitle.setText("支付宝已绑定成功");
            actAlipayBtn.setText("修改");
            actAlipayTvName.setText(boundUser);
            actAlipayTvAccount.setText(StringUtils.maskPhone(boundAccount));
            actAlipayLlAlert.setVisibility(View.VISIBLE);
            actAlipayLlBand.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.act_alipay_iv_back, R.id.act_alipay_tv_code, R.id.act_alipay_btn})
    public void onViewClicked(View view) {
        // All three fields are read on every tap, even for back, because a single switch handles
        // all the buttons.
        String name = actAlipayCetName.getText().toString().trim();
        String code = actAlipayCetCode.getText().toString().trim();
        String account = actAlipayCetAccount.getText().toString().trim();
        switch (view.getId()) {
            case R.id.act_alipay_iv_back:
                if (TextUtils.isEmpty(boundUser)) {
                    finish();
                    return;
                }
                // In change mode a first back leaves the form for the details panel, and a back
                // while the details are visible closes the screen.
                if (actAlipayLlAlert.getVisibility() == View.VISIBLE) {
                    finish();
                    return;
                }
                actAlipayLlAlert.setVisibility(View.VISIBLE);
                actAlipayLlBand.setVisibility(View.GONE);
                break;
            case R.id.act_alipay_tv_code:
                sendVerifyCode(loginBean.Phone);
                // The 60000 ms countdown on the code button starts as soon as the request is
                // handed to the presenter, not when a reply arrives.
                CountDownUtil.start(60000L, actAlipayTvCode);
                break;
            case R.id.act_alipay_btn:
                // With nothing bound the button submits at once; in change mode the first tap
                // opens the form, and only a tap while the form is visible submits.
                if (TextUtils.isEmpty(boundUser)) {
                    checkAndBind(name, code, account);
                    return;
                }
                if (actAlipayLlBand.getVisibility() == View.VISIBLE) {
                    checkAndBind(name, code, account);
                    return;
                }
                actAlipayLlAlert.setVisibility(View.GONE);
                actAlipayLlBand.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks run in the order name, code, account, so only the first empty field gets a message
     * and nothing is sent; "11" is the BankID that BindingActivity reads as Alipay.
     */
    private void checkAndBind(String name, String code, String account) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "亲，姓名不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "亲，验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "亲，账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        bindAlipay("11", account, name, code, loginBean.Phone);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same three-way choice as the back icon in onViewClicked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(boundUser)) {
                finish();
            } else {
                if (actAlipayLlAlert.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    actAlipayLlAlert.setVisibility(View.VISIBLE);
                    actAlipayLlBand.setVisibility(View.GONE);
                }

            }
        }
        return false;
    }

    /**
     * Request ids 19 and 20 must match the ids registered in AlipayPresenter.onCreate.
     */
    protected void sendVerifyCode(String phone) {
        // AlipayPresenter reads the phone for the JSON body and the token for the call from this
        // context.
        RequestContext requestContext = new RequestContext(19);
        requestContext.setAccessToken(loginBean.AccessToken);
        requestContext.setPhone(phone);
        getPresenter().setRequestContext(requestContext);
    }

    protected void bindAlipay(String bankId, String account, String uName, String code, String phone) {
        // Each value set here becomes one field of the JSON body that AlipayPresenter builds for
        // request 20.
        RequestContext requestContext = new RequestContext(20);
        requestContext.setAccessToken(loginBean.AccessToken);
        requestContext.setBankID(bankId);
        requestContext.setBankAccount(account);
        requestContext.setUName(uName);
        requestContext.setCode(code);
        requestContext.setPhone(phone);
        getPresenter().setRequestContext(requestContext);
    }

    /**
     * Receives the unwrapped reply to request 19 and leaves the screen as it is.
     */
    public void onCodeSent(MsgCodeBean codeBean) {
    }


    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable e) {
        // Shared by both requests: a failure only shows the message, leaving the form contents and
        // any running countdown untouched.
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null result does nothing. Only getErrorCode() equal to "000" closes the screen; any other
     * result shows the server's message and leaves it open with the form still filled.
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
}
