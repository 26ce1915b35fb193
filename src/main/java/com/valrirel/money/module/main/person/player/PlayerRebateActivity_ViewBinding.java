/*
 * Connects PlayerRebateActivity's annotated fields to the views in its layout and forwards taps to
 * its onViewClicked. The constructor looks up each view by id in the source view, casts it to the
 * field's type and stores it on the target. The four clickable views also get a listener and are
 * kept in fields so unbind can detach them. unbind undoes all of this exactly once, leaving the
 * target's view fields null.
 */
package com.valrirel.money.module.main.person.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;

public class PlayerRebateActivity_ViewBinding<T extends PlayerRebateActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null marks the binding as cleared.
     */
    protected T target;

    /**
     * Views given click listeners, kept only so unbind can remove those listeners again.
     */
    private View backView;
    private View payPasswordView;
    private View moneyView;
    private View btnView;

    /**
     * Must run on the UI thread after the layout is inflated. Each lookup throws if the id is
     * missing from source or the view has the wrong type, and the quoted text names the field in
     * the error message.
     */
    @UiThread
    public PlayerRebateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.act_player_rebate_iv_back, "field 'actPlayerRebateIvBack' and method 'onViewClicked'");
        target.actPlayerRebateIvBack = Utils.castView(view, R.id.act_player_rebate_iv_back, "field 'actPlayerRebateIvBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap doesn't, for example, start PaymentPasswordActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_player_rebate_tv_pay_password, "field 'actPlayerRebateTvPayPassword' and method 'onViewClicked'");
        target.actPlayerRebateTvPayPassword = Utils.castView(view, R.id.act_player_rebate_tv_pay_password, "field 'actPlayerRebateTvPayPassword'", TextView.class);
        payPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one step and get no listener.
        target.actPlayerRebateTvPlatFormMoney = Utils.findRequiredViewAsType(source, R.id.act_player_rebate_tv_plat_form_money, "field 'actPlayerRebateTvPlatFormMoney'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_player_rebate_rl_money, "field 'actPlayerRebateRlMoney' and method 'onViewClicked'");
        target.actPlayerRebateRlMoney = Utils.castView(view, R.id.act_player_rebate_rl_money, "field 'actPlayerRebateRlMoney'", RelativeLayout.class);
        moneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.actPlayerRebateCetAccount = Utils.findRequiredViewAsType(source, R.id.act_player_rebate_cet_account, "field 'actPlayerRebateCetAccount'", ClearEditText.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.actPlayerRebateCetMoney = Utils.findRequiredViewAsType(source, R.id.act_player_rebate_cet_money, "field 'actPlayerRebateCetMoney'", ClearEditText.class);
        target.actPlayerRebateCetRemarks = Utils.findRequiredViewAsType(source, R.id.act_player_rebate_cet_remarks, "field 'actPlayerRebateCetRemarks'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.act_player_rebate_btn, "field 'actPlayerRebateBtn' and method 'onViewClicked'");
        target.actPlayerRebateBtn = Utils.castView(view, R.id.act_player_rebate_btn, "field 'actPlayerRebateBtn'", Button.class);
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is treated as an error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actPlayerRebateIvBack = null;
        target.actPlayerRebateTvPayPassword = null;
        target.actPlayerRebateTvPlatFormMoney = null;
        target.textView2 = null;
        target.actPlayerRebateRlMoney = null;
        target.actPlayerRebateCetAccount = null;
        target.textView3 = null;
        target.actPlayerRebateCetMoney = null;
        target.actPlayerRebateCetRemarks = null;
        target.actPlayerRebateBtn = null;

        // Each listener captures target, so removing the listeners stops these views from keeping
        // the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        payPasswordView.setOnClickListener(null);
        payPasswordView = null;
        moneyView.setOnClickListener(null);
        moneyView = null;
        btnView.setOnClickListener(null);
        btnView = null;

        this.target = null;
    }
}
