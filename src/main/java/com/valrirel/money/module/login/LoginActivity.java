/*
 * Runs the login screen. The user name and password fields are bound by LoginActivity_ViewBinding.
 * The login button validates them, shows the spinner and hands the presenter a RequestContext(0)
 * that carries both values. onLoginSuccess or onLoginError then hides the spinner. On success it
 * saves the returned bean with the typed password and closes the screen; on error it empties the
 * form. The clear icon empties both fields, the back icon closes the screen, and the register link
 * opens RegisterActivity on top of it. The checkbox wired in initViews switches the password
 * between masked and plain text.
 */
package com.valrirel.money.module.login;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.github.ybq.android.spinkit.SpinKitView;

@BindPresenter(presenterClass = LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginPresenter> {
    @BindView(R.id.act_login_iv_back)
    ImageView actLoginIvBack;
    @BindView(R.id.act_login_et_user)
    EditText actLoginEtUser;
    @BindView(R.id.act_login_ed_clear1)
    ImageView actLoginEdClear1;
    @BindView(R.id.act_login_et_password)
    EditText actLoginEtPassword;
    @BindView(R.id.act_login_pwd_cb)
    CheckBox actLoginPwdCb;
    @BindView(R.id.act_login_btn)
    TextView actLoginBtn;
    @BindView(R.id.act_login_btn_register)
    TextView actLoginBtnRegister;
    @BindView(R.id.act_login_wang_ji)
    TextView actLoginWangJi;
    @BindView(R.id.activity_login)
    CoordinatorLayout activityLogin;
    /**
     * Made visible only when a login request is sent, and hidden again by both result methods.
     */
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;


    /**
     * Checks both fields without stopping at the first failure. An empty user name and an empty
     * password show two toasts and return false. Text is not trimmed, so a field holding only
     * spaces counts as filled.
     */
    private boolean isInputValid() {
        boolean hasError = false;

        if (TextUtils.isEmpty(actLoginEtUser.getText())) {
            Toast.makeText(this, R.string.et_error_no_url, Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        if (TextUtils.isEmpty(actLoginEtPassword.getText())) {
            Toast.makeText(this, R.string.et_error_no_desc, Toast.LENGTH_SHORT).show();
            hasError = true;
        }

        return !hasError;
    }

    private void setInputError(TextInputEditText editText, @StringRes int stringRes) {
        // Reaches the TextInputLayout two parents up. The cast throws ClassCastException if the
        // field is nested any other way.
        TextInputLayout parent = (TextInputLayout) editText.getParent().getParent();

        parent.setError(getString(stringRes));
    }

    private void clearInputError(TextInputEditText editText) {
        TextInputLayout parent = (TextInputLayout) editText.getParent().getParent();

        parent.setError(null);
    }


    /**
     * A null bean only hides the spinner and leaves the screen open for another attempt. Otherwise
     * the password is read from the field when the result arrives, stored into LogonPassWord, and
     * saved before the screen closes.
     */
    public void onLoginSuccess(LoginBean accountBean) {
        spinKit.setVisibility(View.GONE);
        if (accountBean != null) {
            //保存密码
            accountBean.LogonPassWord = actLoginEtPassword.getText().toString();
            accountBean.save();

            finish();
        }
    }

    /**
     * Every error empties both fields. A toast appears only when the code is ERROR_LOGIN, so other
     * failures leave an empty form with no message from this method.
     */
    public void onLoginError(HttpExceptionHandle.ResponeThrowable error) {
        spinKit.setVisibility(View.GONE);
        actLoginEtUser.setText(null);
        actLoginEtPassword.setText(null);
        if (error.code == HttpExceptionHandle.ErrorCode.ERROR_LOGIN) {
            Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        com.github.ybq.android.spinkit.style.DoubleBounce indeterminateDrawable = new com.github.ybq.android.spinkit.style.DoubleBounce();
        spinKit.setIndeterminateDrawable(indeterminateDrawable);

        // Runs during view setup, before the password toggle is wired.
        GeneralizeMoneyApp.checkAndRequestPermissions(this);

        //是否显示密码
        actLoginPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked swaps in HideReturnsTransformationMethod, which shows the password as
                // plain text. Unchecked restores dot masking. Only the display changes; the text
                // stays the same.
                if (isChecked) {
                    //如果选中，显示密码
                    actLoginEtPassword
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    //否则隐藏密码
                    actLoginEtPassword
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
            }
        });
    }


    @OnClick({R.id.act_login_btn, R.id.act_login_iv_back, R.id.act_login_ed_clear1, R.id.act_login_btn_register})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.act_login_ed_clear1:
                // Clears the password as well as the user name, and hides this icon, which nothing
                // in this class shows again.
                actLoginEtUser.setText("");
                actLoginEdClear1.setVisibility(View.GONE);
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so it opens the keyboard if
                // it was hidden.
                inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                actLoginEtPassword.setText("");
                break;
            case R.id.act_login_iv_back:
                finish();
                break;
            case R.id.act_login_btn_register:
                // The new screen is started without finishing this one, so backing out of
                // registration returns here.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.act_login_btn:
                // Invalid input only produces toasts; the spinner stays hidden and no request is
                // sent.
                if (isInputValid()) {
                    spinKit.setVisibility(View.VISIBLE);
                    RequestContext requestContext = new RequestContext(0);
                    // The user name goes into setUrl and the password into setDesc.
                    // RegisterActivity sends a request of this same shape after a successful
                    // registration.
                    requestContext.setUrl(actLoginEtUser.getText().toString());
                    requestContext.setDesc(actLoginEtPassword.getText().toString());

                    getPresenter().setRequestContext(requestContext);
                }

                break;
        }
    }
}
