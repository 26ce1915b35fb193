/*
 * Binds WrChargeActivity's back button and web view from its layout, and sends back-button taps to
 * onViewClicked, which takes no view argument. unbind clears both fields, removes the listener and
 * throws if called a second time.
 */
package com.valrirel.money.module.main.person.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class WrChargeActivity_ViewBinding<T extends WrChargeActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener, which captures target.
     */
    private View backView;

    @UiThread
    public WrChargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.act_wr_charge_iv_back, "field 'actWrChargeIvBack' and method 'onViewClicked'");
        target.actWrChargeIvBack = Utils.castView(view, R.id.act_wr_charge_iv_back, "field 'actWrChargeIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The web view is only looked up and cast; it gets no listener here.
        target.actWrChangeWv = Utils.findRequiredViewAsType(source, R.id.act_wr_change_wv, "field 'actWrChangeWv'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actWrChargeIvBack = null;
        target.actWrChangeWv = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
