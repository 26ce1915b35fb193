/*
 * Shows one withdrawal record. It reads the record id from the launching intent and asks
 * RecordDetailLoader for it through a RequestContext with id 23 and the stored access token.
 * showDetail fills the labels when the result arrives. Fields the record lacks are either hidden
 * or left as the layout sets them.
 */
package com.valrirel.money.module.main.person.record;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.util.StringUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.person.bean.OneWithDrawBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.Date;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = RecordDetailLoader.class)
public class RecordDetailActivity extends BaseActivity<RecordDetailLoader> {
    @BindView(R.id.act_record_detail_iv_back)
    ImageView actRecordDetailIvBack;
    @BindView(R.id.act_record_detail_tv_state)
    TextView actRecordDetailTvState;
    @BindView(R.id.act_record_detail_tv_sum_money)
    TextView actRecordDetailTvSumMoney;
    @BindView(R.id.act_record_detail_tv_submit_time)
    TextView actRecordDetailTvSubmitTime;
    @BindView(R.id.act_record_detail_tv_account)
    TextView actRecordDetailTvAccount;
    @BindView(R.id.act_record_detail_tv_result_time)
    TextView actRecordDetailTvResultTime;
    @BindView(R.id.act_record_detail_tv_result_des)
    TextView actRecordDetailTvResultDes;
    @BindView(R.id.act_record_detail_ll)
    LinearLayout actRecordDetailLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected void initViews() {
        setTipView(actRecordDetailLl);
        Intent intent = getIntent();
        // A missing extra gives 0, which is still sent as the id.
        int txid = intent.getIntExtra("id", 0);
        requestDetail(txid);
    }

    protected void requestDetail(int txid) {
        getTipsView().showLoading(true);
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        RequestContext requestContext = new RequestContext(23);
        requestContext.setAccessToken(loginBean.AccessToken);
        requestContext.setId(txid);
        getPresenter().setRequestContext(requestContext);
    }

    @OnClick(R.id.act_record_detail_iv_back)
    public void onViewClicked() {
        finish();
    }

    public void showDetail(OneWithDrawBean bean) {
        getTipsView().hide();
        if (null != bean) {
            // txmoney is turned into text, parsed as a Float and shown with two decimals in the
            // default locale, so 12.5 shows as 12.50.
            actRecordDetailTvSumMoney.setText(String.format("%.2f", Float.valueOf("" + bean.txmoney)));
            // Only the digits of txtime are kept, and they are read as milliseconds since the
            // epoch. An empty value hides the submit time instead.
            if (!TextUtils.isEmpty(bean.txtime))
                actRecordDetailTvSubmitTime.setText(DateUtils.formatDate(new Date(Long.parseLong(StringUtils.extractDigits(bean.txtime)))));
            else
                actRecordDetailTvSubmitTime.setVisibility(View.GONE);
            // The account line appears only when both bank and account are present, joined by a
            // space.
            if (!TextUtils.isEmpty(bean.txaccount) && !TextUtils.isEmpty(bean.txbank))
                actRecordDetailTvAccount.setText(bean.txbank + " " + bean.txaccount);
            // Status 0, 1 and 2 map to under review, approved and rejected. Any other value leaves
            // the label's existing text.
            switch (bean.status) {
                case 0:
                    actRecordDetailTvState.setText("审核中");
                    break;
                case 1:
                    actRecordDetailTvState.setText("审核成功");
                    break;
                case 2:
                    actRecordDetailTvState.setText("审核失败");
                    break;
            }
            // optime is parsed like txtime, and an empty one hides the result time.
            if (!TextUtils.isEmpty(bean.optime))
                actRecordDetailTvResultTime.setText(DateUtils.formatDate(new Date(Long.parseLong(StringUtils.extractDigits(bean.optime)))));
            else
                actRecordDetailTvResultTime.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.Remark))
                actRecordDetailTvResultDes.setText(bean.Remark);
        }
    }

    /**
     * A failed load only removes the loading tip; no message is shown and the labels keep their
     * layout text.
     */
    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable exception) {
        getTipsView().hide();
    }
}
