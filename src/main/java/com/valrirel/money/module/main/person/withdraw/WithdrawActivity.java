/*
 * Lets the user withdraw part of a balance passed in the starting Intent. initViews shows the
 * balance, limits the amount field with a MoneyInputFilter built from it, and hands request 17 to
 * the presenter to fetch the bound accounts. The presenter answers through showBankAccounts, which
 * stores the list. Tapping the type field then opens a drop-down filled from that list in
 * onPopupInflated, and picking a row sets selectedBank. The withdraw button checks the amount and
 * the selection before submitWithdraw hands request 18 to the presenter; its answer arrives in
 * onWithdrawResult, and failures of either request go to handleError.
 */
package com.valrirel.money.module.main.person.withdraw;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.popup.DropDownPopup;
import com.valrirel.money.common.widgets.popup.MonthAdapter;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.MoneyInputFilter;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.module.main.person.bean.UserBankInfoBean;
import com.valrirel.money.module.main.person.bound.BindingActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = WithdrawPresenter.class)
public class WithdrawActivity extends BaseActivity<WithdrawPresenter>
        implements AdapterView.OnItemClickListener, DropDownPopup.DropDownPopupListener {

    @BindView(R.id.act_withdraw_iv_back)
    ImageView actWithdrawIvBack;
    @BindView(R.id.act_withdraw_tv_select_type)
    TextView actWithdrawTvSelectType;
    @BindView(R.id.act_withdraw_et_money)
    EditText actWithdrawEtMoney;
    @BindView(R.id.act_withdraw_tv_balance)
    TextView actWithdrawTvBalance;
    @BindView(R.id.act_withdraw_tv_all_withdraw)
    TextView actWithdrawTvAllWithdraw;
    @BindView(R.id.act_withdraw_btn_withdraw)
    Button actWithdrawBtnWithdraw;
    /**
     * Read once from the "money" extra, defaulting to 0 when absent; it drives the balance label,
     * the input filter and the withdraw-all shortcut.
     */
    private double balance;
    private DropDownPopup dropDownPopup;
    /**
     * Popup row labels, cleared and rebuilt on each inflation in bankAccounts order, so an index
     * here and in bankAccounts names the same account.
     */
    private List<String> bankNames = new ArrayList<>();
    /**
     * Null until showBankAccounts gets a non-empty list; while it is null or empty, tapping the
     * type field opens BindingActivity instead of the popup.
     */
    private List<UserBankInfoBean> bankAccounts;
    /**
     * Bank name of the chosen row; while null or empty the withdraw button refuses to submit, and
     * submitWithdraw compares it with one literal to pick the request type.
     */
    private String selectedBank;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initViews() {
        balance = getIntent().getDoubleExtra("money", 0);
        actWithdrawTvBalance.setText("余额￥" + balance + ",");

        actWithdrawEtMoney.setGravity(Gravity.CENTER_VERTICAL);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new MoneyInputFilter(balance);
        actWithdrawEtMoney.setFilters(filters);
        requestBankAccounts();
    }

    protected void requestBankAccounts() {
        // Takes the first stored LoginBean for its token; this request carries only the id and the
        // token, which is all the presenter's id-17 factory reads.
        LoginBean loginInfo = DataSupport.findFirst(LoginBean.class);
        // request 17: load the bound withdrawal accounts
        RequestContext context = new RequestContext(17);
        context.setAccessToken(loginInfo.AccessToken);
        getPresenter().setRequestContext(context);
    }

    @OnClick({R.id.act_withdraw_iv_back, R.id.act_withdraw_tv_select_type,R.id.act_withdraw_btn_withdraw,R.id.act_withdraw_tv_all_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_withdraw_iv_back:
                //返回键
                finish();
                break;
            case R.id.act_withdraw_tv_select_type:
                //选择提现的方式
                if (bankAccounts == null || bankAccounts.size() == 0) {
                    startActivity(new Intent(AppUtils.getContext(), BindingActivity.class));
                    return;
                }
                // A popup is built only when none exists or the previous one is hidden, so a
                // second tap while it is showing does nothing.
                if (dropDownPopup == null || !dropDownPopup.isShowing()) {
                    dropDownPopup = new DropDownPopup.DropDownPopupBuilder(this).setView(R.layout.popup_with_draw_down)
                            .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimationStyle(R.style.AnimDown)
                            .setListener(this)
                            .setOutsideTouchable(true)
                            .create();
                    // Shown under the tapped field, shifted -10 pixels horizontally and 10 pixels
                    // down.
                    dropDownPopup.showAsDropDown(view, -10, 10);
                }
                break;
            case R.id.act_withdraw_tv_all_withdraw:
                //全部提现
                if (balance >= 10) {
                    actWithdrawEtMoney.setText(balance+"");
                } else {
                    Toast.makeText(this,"亲，提现金额不能低于10元哦",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.act_withdraw_btn_withdraw:
                //提现
                String moneyStr = actWithdrawEtMoney.getText().toString().trim();
                if (TextUtils.isEmpty(moneyStr)) {
                    Toast.makeText(this,"亲，提现金额不能空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The checks run in order (empty, below 10, no account chosen), and only the first
                // failing one is reported; for example 9.99 is refused while 10 passes.
                double money = Double.parseDouble(moneyStr);
                if (money < 10) {
                    Toast.makeText(this,"亲，提现金额不能低于10元哦",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(selectedBank)) {
                    Toast.makeText(this,"亲，提现方式不能为空哦",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text, not the parsed double, is passed on, so the request carries
                // the amount as the user typed it.
                submitWithdraw(moneyStr, selectedBank);

                break;
        }
    }

    protected void submitWithdraw(String moneyStr, String selectedBank) {
        LoginBean loginInfo = DataSupport.findFirst(LoginBean.class);
        // request 18: submit the withdrawal
        RequestContext context = new RequestContext(18);
        context.setAccessToken(loginInfo.AccessToken);
        // Any name other than this literal maps to type "2", so every other account shares that
        // type.
        if (selectedBank.equals("支付宝")) {
            context.setType("1");
        } else {
            context.setType("2");
        }
        // Money and type must be on the context before it reaches the presenter, because its id-18
        // factory reads both to build the request body.
        context.setMoney(moneyStr);
        getPresenter().setRequestContext(context);
    }

    /**
     * An empty list only changes the label and leaves any earlier bankAccounts in place; a
     * non-empty list replaces it, so the next tap on the field opens the popup.
     */
    public void showBankAccounts(List<UserBankInfoBean> bankAccounts) {
        if (bankAccounts.size() != 0) {
            this.bankAccounts = bankAccounts;
        } else {
            actWithdrawTvSelectType.setText("未绑定提现账号");
        }
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable e) {
        Toast.makeText(this,e.message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPopupInflated(View mBackView, int layoutId) {
        switch (layoutId) {
            default:
                break;
            // Only reached after a tap with a non-empty bankAccounts; rows are added in list
            // order, so a row's position is also its index into bankAccounts.
            case R.layout.popup_with_draw_down:
                ListView mListView = (ListView) mBackView.findViewById(R.id.item_popup_with_down_lv);
                bankNames.clear();
                for (int i = 0; i < bankAccounts.size(); i++) {
                    UserBankInfoBean bean = bankAccounts.get(i);
                    bankNames.add(bean.bankName);
                }

                mListView.setAdapter(new MonthAdapter(bankNames));
                //添加item的监听
                mListView.setOnItemClickListener(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both lists alike because onPopupInflated built bankNames from
        // bankAccounts in order; dismissing lets the next tap build a fresh popup.
        selectedBank = bankAccounts.get(position).bankName;
        actWithdrawTvSelectType.setText(bankNames.get(position));
        dropDownPopup.dismiss();
    }

    public void onWithdrawResult(ResultBean resultBean) {
        // Only error code "000" counts as success and closes the screen; any other code shows the
        // server's message and keeps the form, and a null result shows nothing.
        if (resultBean != null && "000".equals(resultBean.getErrorCode())) {
            Toast.makeText(this,"提交成功，请等待官方的审核",Toast.LENGTH_SHORT).show();
            finish();
        } else if (resultBean != null) {
            Toast.makeText(this,resultBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }
}
