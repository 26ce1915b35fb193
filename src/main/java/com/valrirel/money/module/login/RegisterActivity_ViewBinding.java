/*
 * Connects RegisterActivity to its inflated layout. The constructor finds every required view by
 * id, checks its type and stores it in the activity's fields. Five views (back, next, register,
 * code button and agreement link) get a debouncing click listener, and each listener forwards to
 * the one onViewClicked switch, which tells them apart by id. Those five views are also kept here,
 * so unbind() can detach their listeners after nulling the activity's view fields. unbind() may be
 * called only once.
 */
package com.valrirel.money.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * unbind() sets this to null, which is how a second unbind() is recognized.
     */
    protected T target;

    /**
     * The five views with listeners. viewBtn is actRegisterBtn and viewRegister2Btn is
     * actRegister2Btn; the activity tells these two apart by id.
     */
    private View viewIvBack;
    private View viewBtn;
    private View viewRegister2Btn;
    private View viewCodeBtn;
    private View viewXy;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, with the quoted description, before the
        // activity touches any field.
        View view = Utils.findRequiredView(source, R.id.act_register_iv_back, "field 'actRegisterIvBack' and method 'onViewClicked'");
        target.actRegisterIvBack = Utils.castView(view, R.id.act_register_iv_back, "field 'actRegisterIvBack'", ImageView.class);
        viewIvBack = view;
        // Taps that arrive before the debouncing listener re-enables are ignored, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_register_btn, "field 'actRegisterBtn' and method 'onViewClicked'");
        target.actRegisterBtn = Utils.castView(view, R.id.act_register_btn, "field 'actRegisterBtn'", TextView.class);
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views with no click handling are looked up directly as their type. Order does not
        // matter, since each lookup uses its own id.
        target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_register_kit, "field 'spinKit'", SpinKitView.class);
        target.actRegister2PhonePwd = Utils.findRequiredViewAsType(source, R.id.act_register2_phone_pwd, "field 'actRegister2PhonePwd'", EditText.class);
        target.actRegister2ConfirmPwd = Utils.findRequiredViewAsType(source, R.id.act_register2_confirm_pwd, "field 'actRegister2ConfirmPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.act_register2_btn, "field 'actRegister2Btn' and method 'onViewClicked'");
        target.actRegister2Btn = Utils.castView(view, R.id.act_register2_btn, "field 'actRegister2Btn'", TextView.class);
        viewRegister2Btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.actRegisterLl2 = Utils.findRequiredViewAsType(source, R.id.act_register_ll_2, "field 'actRegisterLl2'", LinearLayout.class);
        target.actRegisterPhone = Utils.findRequiredViewAsType(source, R.id.act_register_phone, "field 'actRegisterPhone'", EditText.class);
        target.actRegisterTv = Utils.findRequiredViewAsType(source, R.id.act_register_tv, "field 'actRegisterTv'", ImageView.class);
        target.actRegisterCode = Utils.findRequiredViewAsType(source, R.id.act_register_code, "field 'actRegisterCode'", EditText.class);
        // Bound as a Button; RegisterActivity passes it to CountDownUtil once a code arrives.
        view = Utils.findRequiredView(source, R.id.act_register_code_btn, "field 'actRegisterCodeBtn' and method 'onViewClicked'");
        target.actRegisterCodeBtn = Utils.castView(view, R.id.act_register_code_btn, "field 'actRegisterCodeBtn'", Button.class);
        viewCodeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_register_xy, "field 'actRegisterXy' and method 'onViewClicked'");
        target.actRegisterXy = Utils.castView(view, R.id.act_register_xy, "field 'actRegisterXy'", TextView.class);
        viewXy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.actRegisterLl1 = Utils.findRequiredViewAsType(source, R.id.act_register_ll_1, "field 'actRegisterLl1'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of dereferencing view references that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding its old views once the binding is
        // released.
        target.actRegisterIvBack = null;
        target.actRegisterBtn = null;
        target.spinKit = null;
        target.actRegister2PhonePwd = null;
        target.actRegister2ConfirmPwd = null;
        target.actRegister2Btn = null;
        target.actRegisterLl2 = null;
        target.actRegisterPhone = null;
        target.actRegisterTv = null;
        target.actRegisterCode = null;
        target.actRegisterCodeBtn = null;
        target.actRegisterXy = null;
        target.actRegisterLl1 = null;

        // Each listener references this binding and, through it, the activity, so it is removed
        // before the view references are dropped.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtn.setOnClickListener(null);
        viewBtn = null;
        viewRegister2Btn.setOnClickListener(null);
        viewRegister2Btn = null;
        viewCodeBtn.setOnClickListener(null);
        viewCodeBtn = null;
        viewXy.setOnClickListener(null);
        viewXy = null;

        this.target = null;
    }
}
