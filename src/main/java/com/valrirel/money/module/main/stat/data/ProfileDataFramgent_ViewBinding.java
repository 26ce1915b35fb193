/*
 * Assigns the fragment's eleven view fields from the inflated layout and sends clicks on two of
 * those views to the fragment's onClick(View). unbind undoes each step: it clears the fields,
 * removes both click listeners and drops the target, after which any further unbind call throws.
 */
package com.valrirel.money.module.main.stat.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.ScoreTrend;

public class ProfileDataFramgent_ViewBinding<T extends ProfileDataFramgent> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the click listener set on the calendar icon.
     */
    private View calendarIvJlView;

    /**
     * Held only so that unbind can remove the click listener set on the trend view.
     */
    private View profileDataStView;

    @UiThread
    public ProfileDataFramgent_ViewBinding(final T target, View source) {
        this.target = target;

        target.itemStatisticsRlCalendarCet = Utils.findRequiredViewAsType(source, R.id.item_statistics_rl_calendar_cet, "field 'itemStatisticsRlCalendarCet'", ClearEditText.class);
        target.itemStatisticsRlCalendarTv = Utils.findRequiredViewAsType(source, R.id.item_statistics_rl_calendar_tv, "field 'itemStatisticsRlCalendarTv'", TextView.class);
        // One View variable serves both clickable views: each is found first and cast afterwards,
        // so its lookup message names both the field and the onClick method.
        View view;
        // findRequiredView throws if the id is missing, and the castView call that follows throws
        // if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.item_statistics_rl_calendar_iv_jl, "field 'itemStatisticsRlCalendarIvJl' and method 'onClick'");
        target.itemStatisticsRlCalendarIvJl = Utils.castView(view, R.id.item_statistics_rl_calendar_iv_jl, "field 'itemStatisticsRlCalendarIvJl'", ImageView.class);
        calendarIvJlView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being debounced, so a fast double tap normally reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Because clickedView is a View, this calls onClick(View), not the chart callback
                // onClick(int).
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.f_statistics_profile_data_st, "field 'fStatisticsProfileDataSt' and method 'onClick'");
        target.fStatisticsProfileDataSt = Utils.castView(view, R.id.f_statistics_profile_data_st, "field 'fStatisticsProfileDataSt'", ScoreTrend.class);
        profileDataStView = view;
        // The trend view gets the same debounced forwarding, so its clicks also reach
        // onClick(View) carrying its own id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.fStatisticsProfileDataTvInstallNum = Utils.findRequiredViewAsType(source, R.id.f_statistics_profile_data_tv_install_num, "field 'fStatisticsProfileDataTvInstallNum'", TextView.class);
        target.fStatisticsProfileDataTvRegisterNum = Utils.findRequiredViewAsType(source, R.id.f_statistics_profile_data_tv_register_num, "field 'fStatisticsProfileDataTvRegisterNum'", TextView.class);
        target.fStatisticsProfileDataTvPayNum = Utils.findRequiredViewAsType(source, R.id.f_statistics_profile_data_tv_pay_num, "field 'fStatisticsProfileDataTvPayNum'", TextView.class);
        target.fStatisticsProfileDataTvIncomeNum = Utils.findRequiredViewAsType(source, R.id.f_statistics_profile_data_tv_income_num, "field 'fStatisticsProfileDataTvIncomeNum'", TextView.class);
        target.fStatisticsProfileDataTvPushMoney = Utils.findRequiredViewAsType(source, R.id.f_statistics_profile_data_tv_push_money, "field 'fStatisticsProfileDataTvPushMoney'", TextView.class);
        target.fStatisticsProfileDataTvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.f_statistics_profile_data_tv_current_balance, "field 'fStatisticsProfileDataTvCurrentBalance'", TextView.class);
        target.fStatisticsProfileDataLl = Utils.findRequiredViewAsType(source, R.id.f_statistics_profile_data_ll, "field 'fStatisticsProfileDataLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is cleared only at the end of this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemStatisticsRlCalendarCet = null;
        target.itemStatisticsRlCalendarTv = null;
        target.itemStatisticsRlCalendarIvJl = null;
        target.fStatisticsProfileDataSt = null;
        target.fStatisticsProfileDataTvInstallNum = null;
        target.fStatisticsProfileDataTvRegisterNum = null;
        target.fStatisticsProfileDataTvPayNum = null;
        target.fStatisticsProfileDataTvIncomeNum = null;
        target.fStatisticsProfileDataTvPushMoney = null;
        target.fStatisticsProfileDataTvCurrentBalance = null;
        target.fStatisticsProfileDataLl = null;

        // The listeners are removed before the held views are dropped, so those views no longer
        // keep the fragment reachable through the target the listeners captured.
        calendarIvJlView.setOnClickListener(null);
        calendarIvJlView = null;
        profileDataStView.setOnClickListener(null);
        profileDataStView = null;

        // Clearing target last makes the null check above the sign of a completed unbind.
        this.target = null;
    }
}
