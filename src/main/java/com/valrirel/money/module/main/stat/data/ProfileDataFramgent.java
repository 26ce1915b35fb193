/*
 * Shows a six-slot trend chart and a set of summary figures, and lets the user pick a month from a
 * drop-down list or through the chart's selector callback. Each request is made by building a
 * RequestContext and passing it to the presenter's setRequestContext. Results come back through
 * showIncome and showUserData, which fill the chart, the month list and the text fields. The
 * months and scores arrays and monthList are shared state: showIncome rewrites them, and both
 * pickers read them to turn a choice into a month string.
 */
package com.valrirel.money.module.main.stat.data;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseLazyFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.ScoreTrend;
import com.valrirel.money.common.widgets.popup.DropDownPopup;
import com.valrirel.money.common.widgets.popup.MonthAdapter;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.util.MathUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.stat.bean.InComeDataBean;
import com.valrirel.money.module.main.stat.bean.UserDataBean;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = ProfileDataPresenter.class)
public class ProfileDataFramgent extends BaseLazyFragment<ProfileDataPresenter> implements AdapterView.OnItemClickListener,
        ScoreTrend.OnSelecterClickListener, DropDownPopup.DropDownPopupListener {

    Unbinder unbinder;
    @BindView(R.id.item_statistics_rl_calendar_cet)
    ClearEditText itemStatisticsRlCalendarCet;
    @BindView(R.id.item_statistics_rl_calendar_tv)
    TextView itemStatisticsRlCalendarTv;
    @BindView(R.id.item_statistics_rl_calendar_iv_jl)
    ImageView itemStatisticsRlCalendarIvJl;
    @BindView(R.id.f_statistics_profile_data_st)
    ScoreTrend fStatisticsProfileDataSt;
    @BindView(R.id.f_statistics_profile_data_tv_install_num)
    TextView fStatisticsProfileDataTvInstallNum;
    @BindView(R.id.f_statistics_profile_data_tv_register_num)
    TextView fStatisticsProfileDataTvRegisterNum;
    @BindView(R.id.f_statistics_profile_data_tv_pay_num)
    TextView fStatisticsProfileDataTvPayNum;
    @BindView(R.id.f_statistics_profile_data_tv_income_num)
    TextView fStatisticsProfileDataTvIncomeNum;
    @BindView(R.id.f_statistics_profile_data_tv_push_money)
    TextView fStatisticsProfileDataTvPushMoney;
    @BindView(R.id.f_statistics_profile_data_tv_current_balance)
    TextView fStatisticsProfileDataTvCurrentBalance;
    @BindView(R.id.f_statistics_profile_data_ll)
    LinearLayout fStatisticsProfileDataLl;

    /**
     * Kept so that a tap on the calendar icon while the popup is showing does not open a second
     * one.
     */
    private DropDownPopup popupWindow;
    /**
     * Month used by the first request and by every reload in showLoading.
     */
    private String date;

    /**
     * One chart value per slot; showIncome overwrites them from the server list.
     */
    private double[] scores = new double[]{
            0, 0, 0, 0, 0, 0
    };
    /**
     * Month labels for the six chart slots, indexed like scores; showIncome overwrites them, and
     * both pickers map a slot back to its label here.
     */
    private String[] months = new String[]{
            "2017-07", "2017-08", "2017-09", "2017-10", "2017-11", "2017-12"
    };

    /**
     * Month strings in the order the drop-down shows them. Only showIncome fills this list, so
     * while it is empty hasNoData reports that no income data has arrived.
     */
    private List<String> monthList = new ArrayList<>();
    /**
     * 1-based slot of the highlighted month, starting at the last of six. onClick(int) indexes
     * months with selectedMonth - 1, so the value must stay between 1 and 6.
     */
    private int selectedMonth = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_statistics_profile_data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep year and month only
        date = DateUtils.getCurrentDate().substring(0, 7);
    }

    @Override
    protected void initViews(View rootView) {
        setTipView(fStatisticsProfileDataLl);
    }

    @Override
    protected void lazyLoad() {
        // Loads only while the view flag is set and no months have arrived, so a page that already
        // shows data is not reloaded when it becomes visible again.
        if (isViewCreated && hasNoData()) {
            // With no stored LoginBean the token is empty, which the server refuses.
            LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
            // Two contexts are set in a row: this one with a six-month span for the current month,
            // and then the one from loadIncomeByMonth for the same month.
            RequestContext requestContext = new RequestContext(12);
            requestContext.setAccessToken((loginBean != null) ? loginBean.AccessToken : "");
            requestContext.setDate(date);
            requestContext.setTopmonth(6);
            getPresenter().setRequestContext(requestContext);
            getTipsView().showLoading(true);
            loadIncomeByMonth(date);
        }
    }

    /**
     * Stays true until showIncome has added at least one month, and that is what lets lazyLoad
     * send its requests.
     */
    public boolean hasNoData() {
        return monthList.isEmpty();
    }

    /**
     * Builds a fresh context for the given month with the stored access token, or an empty token
     * when no LoginBean is stored, and hands it to the presenter.
     */
    protected void loadIncomeByMonth(String month) {
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        RequestContext request = new RequestContext(13);
        request.setAccessToken((loginBean != null) ? loginBean.AccessToken : "");
        request.setDate(month);
        getPresenter().setRequestContext(request);
    }

    /**
     * Each call also requests income for the stored current month, not for a month the user
     * picked.
     */
    @Override
    protected void showLoading() {
        super.showLoading();
        loadIncomeByMonth(date);
    }

    @OnClick({R.id.item_statistics_rl_calendar_iv_jl, R.id.f_statistics_profile_data_st})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_statistics_rl_calendar_iv_jl:
                // A new popup is built on each open; the old one is kept only for the isShowing
                // check. The offsets -10 and 10 shift it left and down from the icon.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    // This fragment is passed as the listener; onPopupInflated below fills the
                    // list when the popup_down layout is inflated.
                    popupWindow = new DropDownPopup.DropDownPopupBuilder(getActivity())
                            .setView(R.layout.popup_down)
                            .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimationStyle(R.style.AnimDown)
                            .setListener(this)
                            .setOutsideTouchable(true)
                            .create();
                    popupWindow.showAsDropDown(v, -10, 10);
                }
                break;
        }
    }

    @Override
    public void onPopupInflated(View contentView, int layoutResId) {
        // Switches on the layout id, so only popup_down gets the month adapter and the item click
        // listener.
        switch (layoutResId) {
            case R.layout.popup_down:
                ListView listView = contentView.findViewById(R.id.item_popup_down_lv);
                listView.setAdapter(new MonthAdapter(monthList));
                listView.setOnItemClickListener(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses the popup before handling the choice, so the list closes as soon as a month is
        // picked.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        String selectedMonth = monthList.get(position);
        itemStatisticsRlCalendarTv.setText(selectedMonth + "收入明细");
        // Finds the chart slot whose label equals the chosen month and turns its index into the
        // 1-based selectedMonth; a label at index 2 highlights slot 3. If no label matches,
        // selectedMonth and the chart stay as they were.
        for (int i = 0; i < months.length; i++) {
            if (months[i].equals(selectedMonth)) {
                this.selectedMonth = i + 1;
                fStatisticsProfileDataSt.setSelectMonth(this.selectedMonth);
            }
        }
        loadIncomeByMonth(monthList.get(position));
    }

    /**
     * Chart callback with a 1-based slot, so slot 1 reads months[0]; the slot must be between 1
     * and 6 for the array lookups.
     */
    @Override
    public void onClick(int selecter) {
        selectedMonth = selecter;
        itemStatisticsRlCalendarTv.setText(months[selectedMonth - 1] + "收入明细");
        loadIncomeByMonth(months[selecter - 1]);
    }

    /**
     * Fills the arrays from the end of the list backwards. For three entries, slots 2, 1 and 0 get
     * the dates and values in that order, and monthList becomes list[2], list[1], list[0]. Slots
     * beyond the list keep their earlier values, and the list must hold at most six entries to fit
     * months and scores.
     */
    public void showIncome(List<InComeDataBean> list) {
        if (list != null) {
            monthList.clear();
            for (int i = list.size() - 1; i >= 0; i--) {
                months[i] = list.get(i).date;
                scores[i] = list.get(i).money;
                monthList.add(list.get(i).date);
            }
            // The chart's upper bound is the largest score plus 120 and its lower bound the
            // smallest; with scores from 0 to 200 the chart spans 0 to 320.
            fStatisticsProfileDataSt.setMaxScore(MathUtils.getMax(scores) + 120);
            fStatisticsProfileDataSt.setMinScore(MathUtils.getMin(scores));
            fStatisticsProfileDataSt.setScore(scores);
            fStatisticsProfileDataSt.setMonthText(months);
            // Highlights the stored slot, which starts at 6 no matter how many entries arrived.
            fStatisticsProfileDataSt.setSelectMonth(selectedMonth);
            fStatisticsProfileDataSt.setOnSelecterClickListener(this);
            // The label shows the last entry's date; an empty list leaves the previous text.
            if (list.size() != 0) {
                itemStatisticsRlCalendarTv.setText(months[list.size() - 1] + "收入明细");
            }
            // Swaps the edit field for the label so the month text is what the user sees.
            itemStatisticsRlCalendarTv.setVisibility(View.VISIBLE);
            itemStatisticsRlCalendarCet.setVisibility(View.GONE);
        }
        // Runs even when list is null, so the loading view ends with either outcome.
        getTipsView().hide();
    }

    /**
     * Builds a context from the stored LogonUser, LogonPassWord and RefreshToken; it reads
     * loginBean with no null check, so a stored LoginBean is required here.
     */
    @Override
    protected void onRetry() {
        getTipsView().hide();
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        RequestContext requestContext = new RequestContext(24);
        requestContext.setUrl(loginBean.LogonUser);
        requestContext.setDesc(loginBean.LogonPassWord);
        requestContext.setAccessToken(loginBean.RefreshToken);
        getPresenter().setRequestContext(requestContext);
    }

    @Override
    protected void onLoginRequired() {
        super.onLoginRequired();
        getTipsView().hide();
    }

    /**
     * Each figure is written as "" + value, so doubles appear in Java's default form, such as 12.5
     * or 100.0, without formatting. Null data only hides the tips view.
     */
    public void showUserData(UserDataBean data) {
        getTipsView().hide();
        if (data != null) {
            fStatisticsProfileDataTvInstallNum.setText("" + data.installCount);
            fStatisticsProfileDataTvRegisterNum.setText("" + data.regCount);
            fStatisticsProfileDataTvPayNum.setText("" + data.orderMoney);
            fStatisticsProfileDataTvIncomeNum.setText("" + data.income);
            fStatisticsProfileDataTvPushMoney.setText("" + data.withdrawMoney);
            fStatisticsProfileDataTvCurrentBalance.setText("" + data.balance);
        }
    }
}
