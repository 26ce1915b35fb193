/*
 * Connects AlipayActivity's thirteen view fields to views in source and sends taps on the back
 * icon, the code button and the submit button to onViewClicked. The constructor finds and casts
 * each view and stores it on the target. It keeps the three clickable views so unbind can remove
 * their listeners. After unbind every field is null and the binding cannot be reused, and a second
 * unbind throws.
 */
package com.valrirel.money.module.main.person.bound.alipay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;

public class AlipayActivity_ViewBinding<T extends AlipayActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared last in unbind; its null value is what the guard in
     * unbind tests.
     */
    protected T target;

    /**
     * These three are held only so unbind can detach the listeners set on them.
     */
    private View backView;
    private View codeView;
    private View btnView;

    @UiThread
    public AlipayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from source, and the description names the
        // field and method in that failure's message.
        view = Utils.findRequiredView(source, R.id.act_alipay_iv_back, "field 'actAlipayIvBack' and method 'onViewClicked'");
        target.actAlipayIvBack = Utils.castView(view, R.id.act_alipay_iv_back, "field 'actAlipayIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups need no listener; actAlipayCetPhone is cast to TextView to match its field
        // type, so the layout may use any TextView there.
        target.actAlipayCetName = Utils.findRequiredViewAsType(source, R.id.act_alipay_cet_name, "field 'actAlipayCetName'", ClearEditText.class);
        target.actAlipayCetPhone = Utils.findRequiredViewAsType(source, R.id.act_alipay_cet_phone, "field 'actAlipayCetPhone'", TextView.class);
        target.actAlipayCetCode = Utils.findRequiredViewAsType(source, R.id.act_alipay_cet_code, "field 'actAlipayCetCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.act_alipay_tv_code, "field 'actAlipayTvCode' and method 'onViewClicked'");
        // castView fails unless the view found for this id is a Button, which the countdown and
        // the field type rely on.
        target.actAlipayTvCode = Utils.castView(view, R.id.act_alipay_tv_code, "field 'actAlipayTvCode'", Button.class);
        codeView = view;
        // Debounced like the other two, so rapid taps on the code button produce one code request
        // rather than several.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_alipay_btn, "field 'actAlipayBtn' and method 'onViewClicked'");
        target.actAlipayBtn = Utils.castView(view, R.id.act_alipay_btn, "field 'actAlipayBtn'", Button.class);
        btnView = view;
        // Debouncing here keeps a quick double tap on submit from sending the bind request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.actAlipayTvTitle = Utils.findRequiredViewAsType(source, R.id.act_alipay_tv_title, "field 'actAlipayTvTitle'", TextView.class);
        target.actAlipayTvDesTitle = Utils.findRequiredViewAsType(source, R.id.act_alipay_tv_des_title, "field 'actAlipayTvDesTitle'", TextView.class);
        target.actAlipayCetAccount = Utils.findRequiredViewAsType(source, R.id.act_alipay_cet_account, "field 'actAlipayCetAccount'", ClearEditText.class);
        target.actAlipayLlBand = Utils.findRequiredViewAsType(source, R.id.act_alipay_ll_band, "field 'actAlipayLlBand'", LinearLayout.class);
        target.actAlipayTvName = Utils.findRequiredViewAsType(source, R.id.act_alipay_tv_name, "field 'actAlipayTvName'", TextView.class);
        target.actAlipayTvAccount = Utils.findRequiredViewAsType(source, R.id.act_alipay_tv_account, "field 'actAlipayTvAccount'", TextView.class);
        target.actAlipayLlAlert = Utils.findRequiredViewAsType(source, R.id.act_alipay_ll_alert, "field 'actAlipayLlAlert'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the fields and views below would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.actAlipayIvBack = null;
        target.actAlipayCetName = null;
        target.actAlipayCetPhone = null;
        target.actAlipayCetCode = null;
        target.actAlipayTvCode = null;
        target.actAlipayBtn = null;
        target.actAlipayTvTitle = null;
        target.actAlipayTvDesTitle = null;
        target.actAlipayCetAccount = null;
        target.actAlipayLlBand = null;
        target.actAlipayTvName = null;
        target.actAlipayTvAccount = null;
        target.actAlipayLlAlert = null;

        // Removing the listeners drops their captured reference to target, so the views no longer
        // keep the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        btnView.setOnClickListener(null);
        btnView = null;

        // Cleared last, so the null check at the top stops any later call to unbind.
        this.target = null;
    }
}
