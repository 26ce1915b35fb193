/*
 * Runs a two-step registration. The first panel (actRegisterLl1) takes a phone number and requests
 * a code with RequestContext(36); onMsgCodeReceived keeps the returned code and starts a 60-second
 * countdown on the code button. The next button compares the typed code with the kept one and
 * switches to the second panel (actRegisterLl2). There, valid matching passwords are sent with
 * RequestContext(35). onRegisterResult then either resets to the first panel or sends a login
 * request. onLoginSuccess saves the account, opens MainActivity and clears the activity stack.
 * Each click first re-reads the fields into phone and password, which the later callbacks rely on.
 */
package com.valrirel.money.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.AppConstants;
import com.valrirel.money.R;
import com.valrirel.money.common.base.ActivityStack;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.module.main.person.bean.MsgCodeBean;
import com.valrirel.money.module.main.person.bean.PoPayBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.CountDownUtil;
import com.valrirel.money.util.MathUtils;
import com.valrirel.money.util.StringUtils;
import com.github.ybq.android.spinkit.SpinKitView;

@BindPresenter(presenterClass = RegisterPresenter.class)
public class RegisterActivity extends BaseActivity<RegisterPresenter> {

    @BindView(R.id.act_register_iv_back)
    ImageView actRegisterIvBack;
    @BindView(R.id.act_register_btn)
    TextView actRegisterBtn;
    @BindView(R.id.spin_register_kit)
    SpinKitView spinKit;
    @BindView(R.id.act_register2_btn)
    TextView actRegister2Btn;
    @BindView(R.id.act_register_ll_2)
    LinearLayout actRegisterLl2;
    @BindView(R.id.act_register_phone)
    EditText actRegisterPhone;
    @BindView(R.id.act_register_tv)
    ImageView actRegisterTv;
    @BindView(R.id.act_register_code)
    EditText actRegisterCode;
    @BindView(R.id.act_register_code_btn)
    Button actRegisterCodeBtn;
    @BindView(R.id.act_register_xy)
    TextView actRegisterXy;
    @BindView(R.id.act_register_ll_1)
    RelativeLayout actRegisterLl1;
    @BindView(R.id.act_register2_phone_pwd)
    EditText actRegister2PhonePwd;
    @BindView(R.id.act_register2_confirm_pwd)
    EditText actRegister2ConfirmPwd;


    /**
     * phone and password are overwritten from the fields on every click, and onRegisterResult
     * reads them later to log in. verifyCode stays null until onMsgCodeReceived, so no typed code
     * can match before a code has arrived.
     */
    private String phone, password, verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
    }

    /**
     * A null bean only hides the spinner. Otherwise the second panel's password text goes into
     * LogonPassWord and the bean is saved. MainActivity is started before ActivityStack finishes
     * all activities.
     */
    public void onLoginSuccess(LoginBean accountBean) {
        spinKit.setVisibility(View.GONE);
        if (accountBean != null) {
            //保存密码
            accountBean.LogonPassWord = actRegister2PhonePwd.getText().toString();
            accountBean.save();
            startActivity(new Intent(this, MainActivity.class));
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * Whatever the error, registration is dropped and the login screen opens. The toast appears
     * only for ERROR_LOGIN.
     */
    public void onLoginError(HttpExceptionHandle.ResponeThrowable error) {
        spinKit.setVisibility(View.GONE);
        if (error.code == HttpExceptionHandle.ErrorCode.ERROR_LOGIN) {
            Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show();
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * A null bean only hides the spinner. R001 and R002 are handled the same way: clear phone and
     * code, return to the first panel and show the ErrorMessage. Any other ErroCode, including
     * null, leads to a login with the phone and password captured at the last click.
     */
    public void onRegisterResult(PoPayBean poPayBean) {
        spinKit.setVisibility(View.GONE);
        if (poPayBean != null) {

            if ("R001".equals(poPayBean.ErroCode)) {
                actRegisterPhone.setText("");
                actRegisterCode.setText("");

                actRegisterLl1.setVisibility(View.VISIBLE);
                actRegisterLl2.setVisibility(View.GONE);

                Toast.makeText(this, poPayBean.ErrorMessage, Toast.LENGTH_SHORT).show();
            } else if ("R002".equals(poPayBean.ErroCode)) {
                actRegisterPhone.setText("");
                actRegisterCode.setText("");

                actRegisterLl1.setVisibility(View.VISIBLE);
                actRegisterLl2.setVisibility(View.GONE);

                Toast.makeText(this, poPayBean.ErrorMessage, Toast.LENGTH_SHORT).show();
            } else {
                //登陆系统
                RequestContext requestContext = new RequestContext(0);
                // Same request shape as LoginActivity's login button: the phone goes into setUrl
                // and the password into setDesc.
                requestContext.setUrl(phone);
                requestContext.setDesc(password);
                getPresenter().setRequestContext(requestContext);
            }
        }
    }

    /**
     * Resets to the first panel the same way the R001 and R002 results do, and always shows the
     * error message.
     */
    public void onRegisterError(HttpExceptionHandle.ResponeThrowable error) {
        spinKit.setVisibility(View.GONE);
        actRegisterPhone.setText("");
        actRegisterCode.setText("");

        actRegisterLl1.setVisibility(View.VISIBLE);
        actRegisterLl2.setVisibility(View.GONE);
        Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null bean changes nothing and starts no countdown. Each new code replaces the previous
     * one, so only the most recently received code matches.
     */
    public void onMsgCodeReceived(MsgCodeBean msgCodeBean) {
        if (msgCodeBean != null) {
            verifyCode = msgCodeBean.code;
            // 60000L milliseconds gives a 60-second countdown on the code button.
            CountDownUtil.start(60000L, actRegisterCodeBtn);
        }
    }

    /**
     * Clears both first-panel fields but leaves the visible panel and verifyCode unchanged, so a
     * code received earlier still matches.
     */
    public void onCodeError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        spinKit.setVisibility(View.GONE);
        actRegisterPhone.setText("");
        actRegisterCode.setText("");
        Toast.makeText(this, responeThrowable.message, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.act_register_iv_back, R.id.act_register_btn, R.id.act_register_xy, R.id.act_register_code_btn, R.id.act_register2_btn})
    public void onViewClicked(final View view) {
        // Runs for every button, including back and the agreement link, so phone and password
        // always hold the values from the last click. Trimming means ' abc ' is checked and sent
        // as 'abc'.
        phone = actRegisterPhone.getText().toString().trim();
        String code = actRegisterCode.getText().toString().trim();
        password = actRegister2PhonePwd.getText().toString().trim();
        String confirm = actRegister2ConfirmPwd.getText().toString().trim();

        switch (view.getId()) {
            case R.id.act_register_xy:
                showAgreementDialog();
                break;
            case R.id.act_register_iv_back:
                // Back first returns from the second panel to the first, and closes the screen
                // only from the first panel.
                if (actRegisterLl1.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    actRegisterLl1.setVisibility(View.VISIBLE);
                    actRegisterLl2.setVisibility(View.GONE);
                }
                break;
            case R.id.act_register_code_btn:
                // Checks that the phone is filled in, then MathUtils.isPhoneNumber, and only then
                // sends RequestContext(36). No spinner is shown for this request.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // 检查电话号码的合法性
                    if (!MathUtils.isPhoneNumber(phone)) {
                        Toast.makeText(this, "手机号码格式不规范", Toast.LENGTH_SHORT).show();
                    } else {
                        RequestContext requestContext = new RequestContext(36);
                        requestContext.setPhone(phone);
                        getPresenter().setRequestContext(requestContext);
                    }
                }
                break;
            case R.id.act_register_btn:
                // Writes the trimmed code back into the field, e.g. ' 1234 ' becomes '1234'.
                actRegisterCode.setText(code);
                if (!TextUtils.isEmpty(phone) && MathUtils.isPhoneNumber(phone)) {
                    // phone is already known to be non-empty here, so this toast is reached only
                    // when the code is empty.
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                        Toast.makeText(this, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Before any code has been received, verifyCode is null and
                        // code.equals(null) is false, so the mismatch toast appears.
                        if (code.equals(verifyCode)) {
                            actRegisterLl1.setVisibility(View.GONE);
                            actRegisterLl2.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(this, "验证码错误，请重新获取", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.act_register2_btn:
                // Checks run in order: phone filled in, phone format, both passwords filled in,
                // both pass StringUtils.isValidPassword, then the two are equal. The first failure
                // shows its toast and nothing is sent.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // 检查电话号码的合法性
                    if (!MathUtils.isPhoneNumber(phone)) {
                        Toast.makeText(this, "手机号码格式不规范", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirm)) {

                            // 检查密码的合法性
                            if (!StringUtils.isValidPassword(password) || !StringUtils.isValidPassword(confirm)) {
                                Toast.makeText(this, "密码不规范,请重新输入", Toast.LENGTH_SHORT).show();
                            } else {
                                // 检查两次密码的一致性
                                if (!password.equals(confirm)) {
                                    Toast.makeText(this, "两次密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
                                } else {
                                    spinKit.setVisibility(View.VISIBLE);
                                    // code is read from the first panel's field at this click, and
                                    // is sent together with phone, password and
                                    // AppConstants.CHANNEL.
                                    RequestContext requestContext2 = new RequestContext(35);
                                    requestContext2.setPhone(phone);
                                    requestContext2.setCode(code);
                                    requestContext2.setPwd(password);
                                    requestContext2.setChannel(AppConstants.CHANNEL);
                                    getPresenter().setRequestContext(requestContext2);
                                }
                            }
                        } else {
                            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    private void showAgreementDialog() {
        // findViewById runs only after setContentView has placed the layout. ColorDrawable(0)
        // gives a fully transparent window background, and the attributes are read and written
        // back unchanged. The button only dismisses the dialog.
        final Dialog dialog = new Dialog(this, R.style.style_dialog);

        dialog.setContentView(R.layout.item_dialog_style);
        dialog.show();

        TextView btn = (TextView) dialog.findViewById(R.id.btn);

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(params);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
