/*
 * Wires BindingActivity's views to its fields and sends taps on the back icon, the Alipay row and
 * the bank card row to onViewClicked. The constructor looks up each required view in source, casts
 * it and stores it on the target. It keeps the three clickable views so unbind can detach their
 * listeners. unbind nulls every field, listener and finally the target, so a second call throws.
 * BindingActivity.showBankInfos checks two label fields for null, which is how a response arriving
 * after unbind is ignored.
 */
package com.valrirel.money.module.main.person.bound;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class BindingActivity_ViewBinding<T extends BindingActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value marks the bindings as
     * already cleared.
     */
    protected T target;

    /**
     * These three are held only so unbind can remove the listeners set on them.
     */
    private View backView;
    private View aliPayView;
    private View bankCardView;

    @UiThread
    public BindingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from source, and the description string names
        // the field and method in that failure's message.
        view = Utils.findRequiredView(source, R.id.act_banding_iv_back, "field 'actBandingIvBack' and method 'onViewClicked'");
        target.actBandingIvBack = Utils.castView(view, R.id.act_banding_iv_back, "field 'actBandingIvBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a tap that comes too soon after the previous one, so a
        // double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method; onViewClicked tells the taps apart by
                // view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_banding_rl_ali_pay, "field 'actBandingRlAliPay' and method 'onViewClicked'");
        target.actBandingRlAliPay = Utils.castView(view, R.id.act_banding_rl_ali_pay, "field 'actBandingRlAliPay'", RelativeLayout.class);
        aliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_banding_rl_bank_card, "field 'actBandingRlBankCard' and method 'onViewClicked'");
        target.actBandingRlBankCard = Utils.castView(view, R.id.act_banding_rl_bank_card, "field 'actBandingRlBankCard'", RelativeLayout.class);
        bankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views take no clicks, so each is looked up and cast in a single call and no
        // listener is kept for them.
        target.actBandingRlAliPayAccount = Utils.findRequiredViewAsType(source, R.id.act_banding_rl_ali_pay_account, "field 'actBandingRlAliPayAccount'", TextView.class);
        target.actBandingRlBankCardAccount = Utils.findRequiredViewAsType(source, R.id.act_banding_rl_bank_card_account, "field 'actBandingRlBankCardAccount'", TextView.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        target.actBandingLl = Utils.findRequiredViewAsType(source, R.id.act_banding_ll, "field 'actBandingLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since every field below would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.actBandingIvBack = null;
        target.actBandingRlAliPay = null;
        target.actBandingRlBankCard = null;
        target.actBandingRlAliPayAccount = null;
        target.actBandingRlBankCardAccount = null;
        target.textView4 = null;
        target.actBandingLl = null;

        // Clearing the listeners drops the anonymous classes' captured reference to target, so the
        // views no longer keep the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        aliPayView.setOnClickListener(null);
        aliPayView = null;
        bankCardView.setOnClickListener(null);
        bankCardView = null;

        this.target = null;
    }
}
