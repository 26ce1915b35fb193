/*
 * Connects WithdrawActivity's six view fields to the views with matching ids under a source view.
 * Clicks on four of them (the back icon, the type field, the withdraw-all text and the withdraw
 * button) are routed to onViewClicked. The constructor fills the fields and keeps each clickable
 * view so that unbind can detach its listener. unbind then nulls every field and the target, and a
 * second call throws IllegalStateException.
 */
package com.valrirel.money.module.main.person.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    protected T target;

    private View viewIvBack;

    private View viewTvSelectType;

    private View viewBtnWithdraw;

    private View viewTvAllWithdraw;

    @UiThread
    public WithdrawActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from this description when the id is missing
        // under source, and castView then checks that the view is the expected type.
        view = Utils.findRequiredView(source, R.id.act_withdraw_iv_back, "field 'actWithdrawIvBack' and method 'onViewClicked'");
        target.actWithdrawIvBack = Utils.castView(view, R.id.act_withdraw_iv_back, "field 'actWithdrawIvBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
        // listener is still being handled, keeping a fast double tap from calling onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_withdraw_tv_select_type, "field 'actWithdrawTvSelectType' and method 'onViewClicked'");
        target.actWithdrawTvSelectType = Utils.castView(view, R.id.act_withdraw_tv_select_type, "field 'actWithdrawTvSelectType'", TextView.class);
        viewTvSelectType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views have no click handler, so a typed lookup is enough and no view is kept
        // for unbind.
        target.actWithdrawEtMoney = Utils.findRequiredViewAsType(source, R.id.act_withdraw_et_money, "field 'actWithdrawEtMoney'", EditText.class);
        target.actWithdrawTvBalance = Utils.findRequiredViewAsType(source, R.id.act_withdraw_tv_balance, "field 'actWithdrawTvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_withdraw_tv_all_withdraw, "field 'actWithdrawTvAllWithdraw' and method 'onViewClicked'");
        target.actWithdrawTvAllWithdraw = Utils.castView(view, R.id.act_withdraw_tv_all_withdraw, "field 'actWithdrawTvAllWithdraw'", TextView.class);
        viewTvAllWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_withdraw_btn_withdraw, "field 'actWithdrawBtnWithdraw' and method 'onViewClicked'");
        target.actWithdrawBtnWithdraw = Utils.castView(view, R.id.act_withdraw_btn_withdraw, "field 'actWithdrawBtnWithdraw'", Button.class);
        viewBtnWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actWithdrawIvBack = null;
        target.actWithdrawTvSelectType = null;
        target.actWithdrawEtMoney = null;
        target.actWithdrawTvBalance = null;
        target.actWithdrawTvAllWithdraw = null;
        target.actWithdrawBtnWithdraw = null;

        // Listeners are removed through the kept views, because the matching fields on target have
        // already been nulled above.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSelectType.setOnClickListener(null);
        viewTvSelectType = null;
        viewTvAllWithdraw.setOnClickListener(null);
        viewTvAllWithdraw = null;
        viewBtnWithdraw.setOnClickListener(null);
        viewBtnWithdraw = null;

        this.target = null;
    }
}
