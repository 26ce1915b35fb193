/*
 * Change-password screen. The submit handler trims the three password fields and checks them. It
 * then puts the stored access token and both passwords into a RequestContext with id 1 and hands
 * it to AlertPresenter, which sends the update request. The presenter answers through
 * onChangeSuccess or onChangeError, and each of these first hides the loading view that the submit
 * handler showed.
 */
package com.valrirel.money.module.main.person.alert;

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
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import org.litepal.crud.DataSupport;

/**
 * Description：AlertActivity 修改密码
 */
@BindPresenter(presenterClass = AlertPresenter.class)
public class AlertActivity extends BaseActivity<AlertPresenter> {
    @BindView(R.id.act_alert_iv_back)
    ImageView actAlertIvBack;
    @BindView(R.id.act_alert_cet_original_password)
    ClearEditText actAlertCetOriginalPassword;
    @BindView(R.id.act_alert_cet_new_password)
    ClearEditText actAlertCetNewPassword;
    @BindView(R.id.act_alert_cet_affirm_password)
    ClearEditText actAlertCetAffirmPassword;
    @BindView(R.id.act_alert_btn)
    Button actAlertBtn;
    @BindView(R.id.act_alert_ll)
    LinearLayout actAlertLl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert;
    }

    @Override
    protected void initViews() {
        // Passes actAlertLl to the base class's setTipView; the later loading and hide calls go
        // through getTipsView().
        setTipView(actAlertLl);
    }

    @OnClick({R.id.act_alert_btn, R.id.act_alert_iv_back})
    public void onViewClicked(View view) {
        // One handler serves both bound views, and the view id tells them apart.
        switch (view.getId()) {
            case R.id.act_alert_btn:
                // Each value is trimmed first, so an input of only spaces counts as empty, and
                // "abc " in the new field matches "abc" in the confirmation field.
                String oldPwd = actAlertCetOriginalPassword.getText().toString().trim();
                String newPwd = actAlertCetNewPassword.getText().toString().trim();
                String affirm = actAlertCetAffirmPassword.getText().toString().trim();
                // The checks run in order and stop at the first failure, so only one toast
                // appears. The new and confirmation fields are compared only after all three are
                // non-empty, and the original password is never compared with the new one.
                if (TextUtils.isEmpty(oldPwd)) {
                    Toast.makeText(AlertActivity.this, "亲，原始密码不能为空哦", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(AlertActivity.this, "亲，新密码不能为空哦", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(affirm)) {
                    Toast.makeText(AlertActivity.this, "亲，确认密码不能为空哦", Toast.LENGTH_SHORT).show();
                } else if (!newPwd.equals(affirm)) {
                    Toast.makeText(AlertActivity.this, "亲，确认密码与新密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    getTipsView().showLoading(true);
                    // LitePal returns the first stored LoginBean, or null when none is stored;
                    // with null, no request is built or sent.
                    LoginBean bean = DataSupport.findFirst(LoginBean.class);
                    if (bean != null) {
                        // Id 1 matches the id AlertPresenter passes to requestSerial. The fields
                        // carry other data than their names say: type holds the access token, url
                        // the old password and desc the new one, and the presenter reads them back
                        // the same way.
                        RequestContext context = new RequestContext(1);
                        context.setType(bean.AccessToken);
                        context.setUrl(oldPwd);
                        context.setDesc(newPwd);
                        getPresenter().setRequestContext(context);
                    }
                }
                break;
            case R.id.act_alert_iv_back:
                finish();
                break;
        }
    }

    /**
     * Hides the loading view in every case, but shows the server message and closes the screen
     * only when a result arrived; a null result leaves the user on the form.
     */
    public void onChangeSuccess(ResultBean result) {
        getTipsView().hide();
        if (result != null) {
            Toast.makeText(AlertActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Hides the loading view and shows the throwable's message text, leaving the form open so the
     * user can submit again.
     */
    public void onChangeError(HttpExceptionHandle.ResponeThrowable throwable) {
        getTipsView().hide();
        Toast.makeText(AlertActivity.this, throwable.message, Toast.LENGTH_SHORT).show();
    }
}
