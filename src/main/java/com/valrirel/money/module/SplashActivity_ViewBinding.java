/*
 * Connects SplashActivity's fields and click handler to its layout. The constructor looks up each
 * view by id in source, casts it and stores it in the activity, and routes clicks on iv_start and
 * pjv_btn to onViewClicked. unbind reverses this: it nulls the fields, removes both listeners and
 * drops the activity reference, and it can be called only once.
 */
package com.valrirel.money.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ProgressJumpView;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T t;
    private View ivStartView;
    private View pjvBtnView;

    @UiThread
    public SplashActivity_ViewBinding(final T t, View source) {
        this.t = t;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method if the id is
        // missing from source. A layout without these views therefore fails at binding time rather
        // than later.
        view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
        t.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
        // The view is kept so unbind can detach its listener.
        this.ivStartView = view;
        // Both clickable views route to the single onViewClicked, which switches on the view id.
        // DebouncingOnClickListener drops repeated clicks that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                t.onViewClicked(clickView);
            }
        });
        // findRequiredViewAsType both looks up and casts the view, and fails the same way if the
        // id is missing or has the wrong type.
        t.actSplashVp = Utils.findRequiredViewAsType(source, R.id.act_splash_vp, "field 'actSplashVp'", ViewPager.class);
        t.actSplashIndicator = Utils.findRequiredViewAsType(source, R.id.act_splash_indicator, "field 'actSplashIndicator'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pjv_btn, "field 'pjvBtn' and method 'onViewClicked'");
        t.pjvBtn = Utils.castView(view, R.id.pjv_btn, "field 'pjvBtn'", ProgressJumpView.class);
        this.pjvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                t.onViewClicked(clickView);
            }
        });
        t.rlShowAd = Utils.findRequiredViewAsType(source, R.id.rl_show_ad, "field 'rlShowAd'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds t already null and throws.
        T t = this.t;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.ivStart = null;
        t.actSplashVp = null;
        t.actSplashIndicator = null;
        t.pjvBtn = null;
        t.rlShowAd = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        this.ivStartView.setOnClickListener(null);
        this.ivStartView = null;
        this.pjvBtnView.setOnClickListener(null);
        this.pjvBtnView = null;

        this.t = null;
    }
}
