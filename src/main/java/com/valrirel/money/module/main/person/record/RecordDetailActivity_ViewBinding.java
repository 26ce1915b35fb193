/*
 * Connects the record detail layout to its activity. The constructor looks up each required view
 * by id, casts it and stores it in the matching field of the target, and wires the back image to
 * the target's no-argument onViewClicked. unbind reverses this: it nulls those fields, removes the
 * click listener and drops the target. unbind can therefore succeed only once after construction.
 */
package com.valrirel.money.module.main.person.record;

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

public class RecordDetailActivity_ViewBinding<T extends RecordDetailActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    protected T target;
    /**
     * Kept only so unbind can detach the listener from the back view.
     */
    private View backView;

    @UiThread
    public RecordDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // View binding.
        View view;
        // findRequiredView fails with this description if the id is absent from the layout, which
        // is why the text names both the field and the method.
        view = Utils.findRequiredView(source, R.id.act_record_detail_iv_back, "field 'actRecordDetailIvBack' and method 'onViewClicked'");
        target.actRecordDetailIvBack = Utils.castView(view, R.id.act_record_detail_iv_back, "field 'actRecordDetailIvBack'", ImageView.class);
        this.backView = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Views that need no listener use the combined lookup-and-cast call.
        target.actRecordDetailTvSumMoney = Utils.findRequiredViewAsType(source, R.id.act_record_detail_tv_sum_money, "field 'actRecordDetailTvSumMoney'", TextView.class);
        target.actRecordDetailTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.act_record_detail_tv_submit_time, "field 'actRecordDetailTvSubmitTime'", TextView.class);
        target.actRecordDetailTvAccount = Utils.findRequiredViewAsType(source, R.id.act_record_detail_tv_account, "field 'actRecordDetailTvAccount'", TextView.class);
        target.actRecordDetailTvState = Utils.findRequiredViewAsType(source, R.id.act_record_detail_tv_state, "field 'actRecordDetailTvState'", TextView.class);
        target.actRecordDetailTvResultTime = Utils.findRequiredViewAsType(source, R.id.act_record_detail_tv_result_time, "field 'actRecordDetailTvResultTime'", TextView.class);
        target.actRecordDetailTvResultDes = Utils.findRequiredViewAsType(source, R.id.act_record_detail_tv_result_des, "field 'actRecordDetailTvResultDes'", TextView.class);
        target.actRecordDetailLl = Utils.findRequiredViewAsType(source, R.id.act_record_detail_ll, "field 'actRecordDetailLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actRecordDetailIvBack = null;
        target.actRecordDetailTvSumMoney = null;
        target.actRecordDetailTvSubmitTime = null;
        target.actRecordDetailTvAccount = null;
        target.actRecordDetailTvState = null;
        target.actRecordDetailTvResultTime = null;
        target.actRecordDetailTvResultDes = null;
        target.actRecordDetailLl = null;

        // Removing the listener drops its hold on the target, so the activity is not kept alive
        // through the back view.
        this.backView.setOnClickListener(null);
        this.backView = null;

        this.target = null;
    }
}
