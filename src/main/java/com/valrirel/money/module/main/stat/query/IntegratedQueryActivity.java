/*
 * Shows one day's combined statistics. onCreate takes the date from the launching intent, or falls
 * back to the current time string. loadMixData then builds a RequestContext with id 15 and hands
 * it to IntegratedQueryPresenter. The presenter's request registered under that same id reports
 * back through showMixData or handleError. The loading tip shown before the request is hidden on
 * both outcomes, and mixData keeps the last non-null result.
 */
package com.valrirel.money.module.main.stat.query;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.stat.bean.MixDataBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.DateUtils;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = IntegratedQueryPresenter.class)
public class IntegratedQueryActivity extends BaseActivity<IntegratedQueryPresenter> {

    @BindView(R.id.act_integrate_query_iv_back)
    ImageView actIntegrateQueryIvBack;
    @BindView(R.id.act_integrate_query_tv_sum_money)
    TextView actIntegrateQueryTvSumMoney;
    @BindView(R.id.act_integrate_query_tv_pay_money)
    TextView actIntegrateQueryTvPayMoney;
    @BindView(R.id.act_integrate_query_tv_pay_user_num)
    TextView actIntegrateQueryTvPayUserNum;
    @BindView(R.id.act_integrate_query_tv_new_user_num)
    TextView actIntegrateQueryTvNewUserNum;
    @BindView(R.id.act_integrate_query_tv_active_user_num)
    TextView actIntegrateQueryTvActiveUserNum;
    @BindView(R.id.act_integrate_query_tv_install_num)
    TextView actIntegrateQueryTvInstallNum;
    @BindView(R.id.act_integrate_query_tv_time)
    TextView actIntegrateQueryTvTime;
    @BindView(R.id.act_integrate_query_ll)
    LinearLayout actIntegrateQueryLl;
    /**
     * Last non-null result; onCreate only requests data while this is null.
     */
    private MixDataBean mixData;
    /**
     * Date sent with the request and shown in the time label; set once in onCreate.
     */
    private String date;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integrate_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = getIntent().getStringExtra("date");
        // A missing or empty "date" extra falls back to the first ten characters of the current
        // time string.
        if (TextUtils.isEmpty(date)) {
            date = DateUtils.getCurrentTime().substring(0, 10);
        }

        // Registered before loadMixData, which shows the loading state through getTipsView().
        setTipView(actIntegrateQueryLl);

        if (mixData == null) {
            loadMixData(date);
        }
    }

    @Override
    protected void initViews() {

    }

    /**
     * 综合数据
     */
    protected void loadMixData(String date) {
        getTipsView().showLoading(true);

        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        // Id 15 matches the requestSerial id in IntegratedQueryPresenter; the token comes from the
        // first stored LoginBean row.
        RequestContext context = new RequestContext(15);
        context.setAccessToken(loginBean.AccessToken);
        context.setDate(date);
        // The presenter's request body carries only the date, so this topmonth value is not sent
        // for this request.
        context.setTopmonth(6);
        getPresenter().setRequestContext(context);
    }

    @OnClick(R.id.act_integrate_query_iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 展示数据
     */
    public void showMixData(MixDataBean data) {
        // The tip is hidden even for null data, in which case the labels keep their earlier text.
        getTipsView().hide();

        if (data != null) {
            mixData = data;
            actIntegrateQueryTvSumMoney.setText(mixData.money + "");
            actIntegrateQueryTvPayMoney.setText(data.orderMoney + "");
            actIntegrateQueryTvPayUserNum.setText(data.amount + "");
            actIntegrateQueryTvNewUserNum.setText(data.regAmount + "");
            actIntegrateQueryTvActiveUserNum.setText(data.activeAmount + "");
            actIntegrateQueryTvInstallNum.setText(data.installCount + "");
            // The time label shows the requested date, not a value taken from the response.
            actIntegrateQueryTvTime.setText(date);
        }
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable t) {
        // Errors only clear the loading tip; the labels and mixData keep their previous values.
        getTipsView().hide();
    }
}
