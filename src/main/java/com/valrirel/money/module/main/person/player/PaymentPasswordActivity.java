/*
 * Sets or changes the user's second password. The "type" extra picks the mode once in initViews: 0
 * shows the setting panel, any other value the change panel. On the confirm button, onViewClicked
 * checks the fields of the visible mode and calls sendPasswordRequest with the stored login token,
 * using request id 30 for setting and 31 for changing. onSetSuccess and onUpdateResult report the
 * outcome by toast and close the screen on success.
 */
package com.valrirel.money.module.main.person.player;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.module.main.person.bean.UpdateSecondPwdBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = PaymentPasswordPresenter.class)
public class PaymentPasswordActivity extends BaseActivity<PaymentPasswordPresenter> {
    @BindView(R.id.act_payment_pwd_iv_back)
    ImageView actPaymentPwdIvBack;
    @BindView(R.id.act_payment_pwd_cet_setting_pwd)
    ClearEditText actPaymentPwdCetSettingPwd;
    @BindView(R.id.act_payment_pwd_cet_confirm_pwd)
    ClearEditText actPaymentPwdCetConfirmPwd;
    @BindView(R.id.act_payment_pwd_btn)
    Button actPaymentPwdBtn;
    @BindView(R.id.act_payment_pwd_lr_setting)
    LinearLayout actPaymentPwdLrSetting;
    @BindView(R.id.act_payment_pwd_cet_original_pwd)
    ClearEditText actPaymentPwdCetOriginalPwd;
    @BindView(R.id.act_payment_pwd_cet_alert_pwd)
    ClearEditText actPaymentPwdCetAlertPwd;
    @BindView(R.id.act_payment_pwd_cet_confirm_alert_pwd)
    ClearEditText actPaymentPwdCetConfirmAlertPwd;
    @BindView(R.id.act_payment_pwd_lr_alert)
    LinearLayout actPaymentPwdLrAlert;
    /**
     * 0 means setting, any other value changing; read once in initViews and reused by
     * onViewClicked to pick which fields to check and which request id to send.
     */
    private int type;
    /**
     * Loaded in initViews and read by sendPasswordRequest for the access token, so initViews must
     * have run before any request is sent.
     */
    private LoginBean loginBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_password;
    }

    @Override
    protected void initViews() {
        loginBean = DataSupport.findFirst(LoginBean.class);
        type = getIntent().getIntExtra("type", 0);//0：设置；其他：修改二级密码

        // Only one panel is visible at a time, matching the branch onViewClicked takes for the
        // same type.
        if (type == 0) {
            actPaymentPwdLrSetting.setVisibility(View.VISIBLE);
            actPaymentPwdLrAlert.setVisibility(View.GONE);
        } else {
            actPaymentPwdLrSetting.setVisibility(View.GONE);
            actPaymentPwdLrAlert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable throwable) {

    }

    @OnClick({R.id.act_payment_pwd_iv_back, R.id.act_payment_pwd_btn})
    public void onViewClicked(View view) {
        // These defaults are only used by the setting branch; the change branch reads its own
        // three fields.
        String settingPwd = "";
        String confirmPwd = "";
        switch (view.getId()) {
            case R.id.act_payment_pwd_iv_back:
                finish();
                break;
            case R.id.act_payment_pwd_btn:
                if (type == 0) {
                    // Text is trimmed, so input of only spaces counts as empty and gets the
                    // empty-password toast.
                    settingPwd = actPaymentPwdCetSettingPwd.getText().toString().trim();
                    confirmPwd = actPaymentPwdCetConfirmPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(settingPwd) || TextUtils.isEmpty(confirmPwd)) {
                        Toast.makeText(this, "亲，二级密码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!confirmPwd.equals(settingPwd)) {
                            Toast.makeText(this, "亲，密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                        } else {
                            // The same value goes into both pwd and newpwd; request 30 sends only pwd.
                            sendPasswordRequest(settingPwd, confirmPwd, 30);

                        }
                    }
                } else {
                    String originalPwd = actPaymentPwdCetOriginalPwd.getText().toString().trim();
                    String alertPwd = actPaymentPwdCetAlertPwd.getText().toString().trim();
                    String confirmAlertPwd = actPaymentPwdCetConfirmAlertPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(originalPwd) || TextUtils.isEmpty(alertPwd) || TextUtils.isEmpty(confirmAlertPwd)) {
                        Toast.makeText(this, "亲，二级密码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reuse of the original is checked before the two new fields are compared:
                        // original "123", new "123", confirm "456" gets the "new password cannot
                        // be the original" toast, not the mismatch one.
                        if (originalPwd.equals(confirmAlertPwd) || originalPwd.equals(alertPwd)) {
                            Toast.makeText(this, "亲，新密码不能为原始密码", Toast.LENGTH_SHORT).show();
                        } else if (!alertPwd.equals(confirmAlertPwd)) {
                            Toast.makeText(this, "亲，密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                        } else {
                            // Sends the original as pwd and the confirmed new password as newpwd.
                            sendPasswordRequest(originalPwd, confirmAlertPwd, 31);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 二级密码设置成功
     */
    public void onSetSuccess(ResultBean bean) {
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Builds the request from the stored login token. Passing the context to
     * getPresenter().setRequestContext is how this screen starts the request that requestId selects.
     */
    protected void sendPasswordRequest(String settingPwd, String confirmPwd, int requestId) {
        RequestContext requestContext = new RequestContext(requestId);
        requestContext.setAccessToken(loginBean.AccessToken);
        requestContext.setPwd(settingPwd);
        requestContext.setNewpwd(confirmPwd);
        getPresenter().setRequestContext(requestContext);
    }

    /**
     * Only a Data value of 5 counts as success and closes the screen; any other value shows a
     * failure toast and keeps the screen open, and a null bean does nothing.
     */
    public void onUpdateResult(UpdateSecondPwdBean updateSecondPwdBean) {
        if (updateSecondPwdBean != null) {
            switch (updateSecondPwdBean.Data) {
                case 5:
                    Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
