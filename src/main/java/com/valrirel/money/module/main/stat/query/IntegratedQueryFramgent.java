/*
 * Lists the orders of a chosen month and lets the user pick another month or open one order's day
 * in IntegratedQueryActivity. On the first lazy load, it hands the presenter a context with id 12
 * for income data. It then passes one with id 14 for orders through loadOrders. Results return
 * through showIncomeData and showOrders. Income dates overwrite dateOptions, which the dropdown
 * lists newest first, and picking an entry reloads orders for that month. The orders list is
 * shared with OrderListAdapter, so it is changed in place.
 */
package com.valrirel.money.module.main.stat.query;

import android.content.Intent;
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
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.common.widgets.popup.DropDownPopup;
import com.valrirel.money.common.widgets.popup.MonthAdapter;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.stat.bean.InComeDataBean;
import com.valrirel.money.module.main.stat.bean.UerOrderBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = IntegratedQueryFragmentPresenter.class)
public class IntegratedQueryFramgent extends BaseLazyFragment<IntegratedQueryFragmentPresenter> implements AdapterView.OnItemClickListener, DropDownPopup.DropDownPopupListener {

    @BindView(R.id.item_statistics_rl_calendar_cet)
    ClearEditText itemStatisticsRlCalendarCet;
    @BindView(R.id.item_statistics_rl_calendar_tv)
    TextView itemStatisticsRlCalendarTv;
    @BindView(R.id.item_statistics_rl_calendar_iv_jl)
    ImageView itemStatisticsRlCalendarIvJl;
    @BindView(R.id.f_statistics_pay_lvp)
    ListViewPlus fStatisticsPayLvp;
    @BindView(R.id.f_statistics_pay_tv_empty)
    TextView fStatisticsPayTvEmpty;
    @BindView(R.id.f_statistics_pay_ll)
    LinearLayout fStatisticsPayLl;
    Unbinder unbinder;

    private OrderListAdapter adapter;
    /**
     * Same list instance that the adapter reads; it is cleared and refilled, never reassigned.
     */
    private ArrayList<UerOrderBean> orders = new ArrayList<>();
    /**
     * Fixed length of six; showIncomeData overwrites entries from index 0, and the popup shows
     * them in reverse.
     */
    private String[] dateOptions = {"2017-07", "2017-08", "2017-09", "2017-10", "2017-11", "2017-12"};
    private List<String> monthOptions = new ArrayList<>();
    /**
     * Set once in onCreate; picking a month in the popup does not change it.
     */
    private String currentMonth;
    /**
     * Only the latest popup is kept; a new one is built each time the popup is opened.
     */
    private DropDownPopup popupWindow;
    /**
     * Non-null once income data has arrived, which stops lazyLoad from requesting it again.
     */
    private List<InComeDataBean> incomeData;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_statistics_query;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // substring(0, 7) keeps the first seven characters, the same length as entries like
        // 2017-07 in dateOptions.
        currentMonth = DateUtils.getCurrentTime().substring(0, 7);
    }

    @Override
    protected void initViews(View rootView) {
        // The adapter wraps the orders field itself, so clear/addAll in showOrders appear after
        // notifyDataSetChanged.
        adapter = new OrderListAdapter(orders);
        fStatisticsPayLvp.setAdapter(adapter);
        fStatisticsPayLvp.setEmptyView(fStatisticsPayTvEmpty);
        // Pull-to-refresh and paging are turned off; each month arrives as one whole list.
        fStatisticsPayLvp.setRefreshEnable(false);
        fStatisticsPayLvp.setLoadEnable(false);
        fStatisticsPayLvp.setAutoLoadEnable(false);
        fStatisticsPayLvp.setOnItemClickListener(this);

        // In this screen the month title is shown in place of the search box.
        itemStatisticsRlCalendarTv.setVisibility(View.VISIBLE);
        itemStatisticsRlCalendarCet.setVisibility(View.GONE);
        itemStatisticsRlCalendarTv.setText(currentMonth + "收入明细");

        // Registers the list container as the tip view behind every showLoading/hide call below.
        setTipView(fStatisticsPayLl);
    }

    @Override
    protected void showLoading() {
        // Each time the base class shows loading, orders for currentMonth are requested again,
        // even after another month was picked.
        super.showLoading();
        loadOrders(currentMonth);
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the view exists, because the tip view and list are needed.
        if (isViewCreated) {
            if (incomeData == null) {
                LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
                // Id 12 matches the income request; this context is handed over before loadOrders
                // passes the id 14 context.
                RequestContext context = new RequestContext(12);
                // A missing login row falls back to an empty token instead of throwing.
                context.setAccessToken((loginBean != null) ? loginBean.AccessToken : "");
                context.setDate(currentMonth);
                context.setTopmonth(6);

                getPresenter().setRequestContext(context);

                getTipsView().showLoading(true);
                loadOrders(currentMonth);
            }
        }
    }

    /**
     * 加载订单数据
     */
    protected void loadOrders(String time) {
        // Shows the loading tip, which showOrders or handleError hides again.
        getTipsView().showLoading(true);

        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        // Id 14 matches the orders request in IntegratedQueryFragmentPresenter.
        RequestContext context = new RequestContext(14);
        context.setAccessToken((loginBean != null) ? loginBean.AccessToken : "");
        context.setDate(time);
        context.setTopmonth(6);

        getPresenter().setRequestContext(context);
    }

    @OnClick({R.id.item_statistics_rl_calendar_iv_jl, R.id.f_statistics_pay_tv_empty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_statistics_pay_tv_empty:
                break;
            case R.id.item_statistics_rl_calendar_iv_jl:
                // A new popup is built only when none is showing, so a tap while it is open does
                // nothing.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow = new DropDownPopup.DropDownPopupBuilder(getActivity())
                            .setView(R.layout.popup_down)
                            .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setAnimationStyle(R.style.AnimDown)
                            .setListener(this)
                            .setOutsideTouchable(true)
                            .create();

                    popupWindow.showAsDropDown(view, -10, 10);

                }
                break;
        }
    }

    @Override
    public void onPopupInflated(View contentView, int layoutId) {
        switch (layoutId) {
            case R.layout.popup_down:
                ListView listView = contentView.findViewById(R.id.item_popup_down_lv);
                // Cleared first so that each newly inflated popup doesn't append a second copy of
                // the months.
                monthOptions.clear();
                // Reversed copy: with the initial array the list runs from 2017-12 at the top down
                // to 2017-07.
                for (int i = dateOptions.length - 1; i >= 0; i--) {
                    monthOptions.add(dateOptions[i]);
                }
                listView.setAdapter(new MonthAdapter(monthOptions));

                listView.setOnItemClickListener((adapterView, view, i, l) -> {
                    //切换数据，popupWIndow 消失
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    
                    // Only the title and the order list change; currentMonth keeps its first
                    // value.
                    itemStatisticsRlCalendarTv.setText(monthOptions.get(i) + "收入明细");

                    loadOrders(monthOptions.get(i));

                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(AppUtils.getContext(),IntegratedQueryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // position - 1 indexes orders, so list position 1 opens orders[0]; that order's date
        // becomes the activity's "date" extra.
        intent.putExtra("date",orders.get(position-1).date);
        startActivity(intent);
    }

    public void showOrders(List<UerOrderBean> newOrders) {
        getTipsView().hide();

        // Clearing in place keeps the adapter's reference; null input leaves the list empty, so
        // the empty view shows.
        orders.clear();
        if (newOrders != null) {
            this.orders.addAll(newOrders);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable t) {
        getTipsView().hide();
    }

    /**
     * 收入数据
     */
    public void showIncomeData(List<InComeDataBean> data) {
        getTipsView().hide();
        // Stored even when null, in which case the next lazyLoad asks for income again.
        this.incomeData = data;

        //展示时间数据
        if (data != null) {
            // Copies dates into dateOptions from index 0; with three items, only the first three
            // of the six entries change.
            for (int k = 0; k < data.size(); k++) {
                dateOptions[k] = data.get(k).date;
            }
        }
    }
}
