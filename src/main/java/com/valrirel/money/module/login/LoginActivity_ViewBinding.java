/*
 * Connects LoginActivity to its inflated layout. The constructor looks up each view by id, checks
 * its type and stores it in the activity's fields. The four clickable views get a debouncing
 * listener that forwards every tap to the single onViewClicked switch, and they are also kept in
 * private fields. unbind() reverses this by nulling the activity's view fields and detaching those
 * listeners, and it may run only once per binding.
 */
package com.valrirel.money.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * unbind() sets this to null; a null value is how a second unbind() is detected.
     */
    protected T target;

    /**
     * These references exist only so unbind() can remove the listeners set in the constructor.
     */
    private View viewIvBack;
    private View viewEdClear1;
    private View viewBtn;
    private View viewBtnRegister;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has another type. The quoted
        // description goes into the message, so a mismatched layout fails at bind time, not at
        // first use.
        target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
        // One lookup serves both the field and its listener; castView then checks the type.
        View view = Utils.findRequiredView(source, R.id.act_login_iv_back, "field 'actLoginIvBack' and method 'onViewClicked'");
        target.actLoginIvBack = Utils.castView(view, R.id.act_login_iv_back, "field 'actLoginIvBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener ignores taps that arrive before it re-enables itself, so quick
        // repeated taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.actLoginEtUser = Utils.findRequiredViewAsType(source, R.id.act_login_et_user, "field 'actLoginEtUser'", EditText.class);
        view = Utils.findRequiredView(source, R.id.act_login_ed_clear1, "field 'actLoginEdClear1' and method 'onViewClicked'");
        target.actLoginEdClear1 = Utils.castView(view, R.id.act_login_ed_clear1, "field 'actLoginEdClear1'", ImageView.class);
        viewEdClear1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.actLoginEtPassword = Utils.findRequiredViewAsType(source, R.id.act_login_et_password, "field 'actLoginEtPassword'", EditText.class);
        target.actLoginPwdCb = Utils.findRequiredViewAsType(source, R.id.act_login_pwd_cb, "field 'actLoginPwdCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.act_login_btn, "field 'actLoginBtn' and method 'onViewClicked'");
        target.actLoginBtn = Utils.castView(view, R.id.act_login_btn, "field 'actLoginBtn'", TextView.class);
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_login_btn_register, "field 'actLoginBtnRegister' and method 'onViewClicked'");
        target.actLoginBtnRegister = Utils.castView(view, R.id.act_login_btn_register, "field 'actLoginBtnRegister'", TextView.class);
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These two views are bound without any listener.
        target.actLoginWangJi = Utils.findRequiredViewAsType(source, R.id.act_login_wang_ji, "field 'actLoginWangJi'", TextView.class);
        target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of dereferencing view references that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.spinKit = null;
        target.actLoginIvBack = null;
        target.actLoginEtUser = null;
        target.actLoginEdClear1 = null;
        target.actLoginEtPassword = null;
        target.actLoginPwdCb = null;
        target.actLoginBtn = null;
        target.actLoginBtnRegister = null;
        target.actLoginWangJi = null;
        target.activityLogin = null;

        // Removing the listeners means the views no longer reference this binding, and through it
        // the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewEdClear1.setOnClickListener(null);
        viewEdClear1 = null;
        viewBtn.setOnClickListener(null);
        viewBtn = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;

        this.target = null;
    }
}
