/*
 * Screen that sends platform money (mgb) to an account the player types in. On start it asks for
 * the balance and the pay-password state. A confirm click checks the account and amount, then
 * either sends the user off to set a pay password or opens PayFragment to take it; entering the
 * password sends the transfer. Every request is built as a RequestContext in sendRequest and
 * handed to the presenter, and the replies come back through the public methods below.
 * secondPwdState decides which path a click takes.
 */
package com.valrirel.money.module.main.person.player;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.LoadingDialog;
import com.valrirel.money.common.widgets.PayPwdView;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.module.main.person.bean.CheckSecondPwd;
import com.valrirel.money.module.main.person.bean.MGBBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = PlayerRebatePresenter.class)
public class PlayerRebateActivity extends BaseActivity<PlayerRebatePresenter> implements PayPwdView.OnPasswordListener{

    @BindView(R.id.act_player_rebate_iv_back)
    ImageView actPlayerRebateIvBack;
    @BindView(R.id.act_player_rebate_tv_pay_password)
    TextView actPlayerRebateTvPayPassword;
    @BindView(R.id.act_player_rebate_tv_plat_form_money)
    TextView actPlayerRebateTvPlatFormMoney;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.act_player_rebate_rl_money)
    RelativeLayout actPlayerRebateRlMoney;
    @BindView(R.id.act_player_rebate_cet_account)
    ClearEditText actPlayerRebateCetAccount;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.act_player_rebate_cet_money)
    ClearEditText actPlayerRebateCetMoney;
    @BindView(R.id.act_player_rebate_cet_remarks)
    ClearEditText actPlayerRebateCetRemarks;
    @BindView(R.id.act_player_rebate_btn)
    Button actPlayerRebateBtn;
    /**
     * First stored LoginBean, read in initViews; sendRequest reads its AccessToken, so no request
     * can be sent before initViews has run.
     */
    private LoginBean loginBean;
    /**
     * Kept as text and starts at "0" so the start-up requests can parse it; a confirm click
     * overwrites it with the typed amount.
     */
    private String money="0";
    private String account;
    private String remarks;
    /**
     * Null until the state reply arrives; only the exact string "true" counts as a pay password
     * being set.
     */
    private String secondPwdState;
    private String password;
    private LoadingDialog loadingDialog;
    private MGBBean mgbBean;
    /**
     * Kept so the error and result handlers can close the password dialog; it stays null until a
     * confirm click happens while a password is set.
     */
    private PayFragment payFragment;

    /**
     * Closes whichever of the loading dialog and the password dialog exist, then shows the
     * message; both can be null when a start-up request fails.
     */
    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable throwable) {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if (payFragment!=null){
            payFragment.dismiss();
        }
        Toast.makeText(this,throwable.message,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_rebate;
    }

    @Override
    protected void initViews() {
        // Must come before requestCoinsAndPasswordState, because sendRequest reads
        // loginBean.AccessToken.
        loginBean = DataSupport.findFirst(LoginBean.class);
        requestCoinsAndPasswordState();
    }

    /**
     * Sends requests 28 and 29 only while secondPwdState is empty, so once the state is known,
     * later calls send nothing; at start-up, account, password and remarks are null and money is
     * "0".
     */
    private void requestCoinsAndPasswordState() {

        // query the server while the pay-password state is still unknown
        if (TextUtils.isEmpty(secondPwdState)){
            sendRequest(account, money, password, 1, remarks, 28);
            sendRequest(account, money, password, 1, remarks, 29);
        }


    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the pay-password screen, where one may have been set meanwhile
        if (!"true".equals(secondPwdState)) {
            // Sends only request 29 with amount "0", to pick up a password set on the other
            // screen; it stops once the state is "true".
            sendRequest(account, "0", password, 1, remarks, 29);
        }
    }

    /**
     * Builds a fresh RequestContext for one request code and hands it to the presenter; the code
     * selects the request. money is parsed as a decimal and sent in hundredths, rounded: "12.5"
     * becomes 1250.0 and then "1250". Null or non-numeric text throws NumberFormatException, which
     * is why money starts at "0" and the confirm click checks its format first.
     */
    protected void sendRequest(String account, String money, String password, int clientId, String remarks, int requestCode) {
        RequestContext requestContext = new RequestContext(requestCode);
        requestContext.setAccessToken(loginBean.AccessToken);
        requestContext.setAccount(account);
        requestContext.setMgb(Math.round(Double.parseDouble(money)*100)+"");
        requestContext.setPwd(password);
        requestContext.setClientid(clientId);
        requestContext.setMark(remarks);
        getPresenter().setRequestContext(requestContext);
    }
    @OnClick({R.id.act_player_rebate_iv_back, R.id.act_player_rebate_rl_money, R.id.act_player_rebate_btn, R.id.act_player_rebate_tv_pay_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_player_rebate_iv_back:
                finish();
                break;
            case R.id.act_player_rebate_tv_pay_password:
                Intent intentPwd = new Intent(this, PaymentPasswordActivity.class);
                // Passes type 1 when secondPwdState is "true" and 0 otherwise, so the password
                // screen can tell whether a password already exists.
                if (!TextUtils.isEmpty(secondPwdState)&&"true".equals(secondPwdState)){
                    intentPwd.putExtra("type",1);
                }else {
                    intentPwd.putExtra("type",0);
                }
                startActivity(intentPwd);
                break;
            case R.id.act_player_rebate_rl_money:
               Intent intent = new Intent(this,PlatFormPayActiviry.class);
               startActivity(intent);
                break;
            case R.id.act_player_rebate_btn:
                // Stored in fields rather than locals because onPasswordComplete sends them later,
                // after the dialog returns.
                account = actPlayerRebateCetAccount.getText().toString().trim();
                money = actPlayerRebateCetMoney.getText().toString().trim();
                remarks = actPlayerRebateCetRemarks.getText().toString().trim();
                if (TextUtils.isEmpty(account)){
                    Toast.makeText(this,"亲，账号不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(money)){
                    Toast.makeText(this,"亲，充值金额不能为空",Toast.LENGTH_SHORT).show();
                }else if(!money.matches("\\d+\\.?\\d*|\\.\\d+")){
                    Toast.makeText(this,"亲，充值金额不正确",Toast.LENGTH_SHORT).show();
                }else {

                    // Without a confirmed pay password, the user is sent to create one instead of
                    // paying; onRestart queries the state again on return.
                    if (TextUtils.isEmpty(secondPwdState)||!"true".equals(secondPwdState)){
                        Intent intent1 = new Intent(this, PaymentPasswordActivity.class);
                        intent1.putExtra("type",0);
                        startActivity(intent1);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_content",account + "该账号充值平台币" + money + " ¥");
                        payFragment = new PayFragment();
                        payFragment.setArguments(bundle);
                        // 设置密码输入回调监听
                        payFragment.setPasswordListener(this);
                        payFragment.show(getSupportFragmentManager(), "Pay");
                    }

                }
                break;
        }
    }

    /**
     * Stores the reply and shows mgb, an amount in hundredths, with two decimals: 1250 shows as
     * "12.50元". Nothing happens when the reply is null or the view is no longer bound.
     */
    public void showPlatFormMoney(MGBBean mgbBean) {
        if (mgbBean != null&&actPlayerRebateTvPlatFormMoney!=null) {
            this.mgbBean=mgbBean;
            Log.e("TAG", String.format("%.2f",mgbBean.mgb / 100.0f) + "元");
            actPlayerRebateTvPlatFormMoney.setText(String.format("%.2f",mgbBean.mgb / 100.0f) + "元");

        }
    }

    /**
     * Records the server's state string; a null reply leaves the previous state in place.
     */
    public void onCheckSecondPwd(CheckSecondPwd checkSecondPwd) {
        if (checkSecondPwd != null) {
            secondPwdState = checkSecondPwd.Data;
        }
    }

    @Override
    public void onPasswordComplete(String password) {
        this.password=password;
        loadingDialog=LoadingDialog.create(this);
        loadingDialog.show();
        sendRequest(account, money, this.password, 1, remarks, 32);
        requestCoinsAndPasswordState();
    }

    /**
     * Closes the loading dialog, and shows the server message and closes the password dialog if
     * one was opened; with no payFragment the message is not shown.
     */
    public void showResult(ResultBean resultBean) {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }

        if (payFragment!=null){
            Toast.makeText(this,resultBean.getMsg(),Toast.LENGTH_SHORT).show();
            payFragment.dismiss();
        }
    }
}
