/*
 * Binds the activity's view fields to views found by id in the inflated layout and routes clicks
 * on the back and contact views to onViewClicked. The constructor fills the fields and sets the
 * listeners, and unbind reverses both. A second unbind throws because target is already null. The
 * back and contact views are kept in their own fields so that unbind can detach their listeners.
 */
package com.valrirel.money.module.main.home.promote;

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
import com.valrirel.money.common.widgets.ListViewPlus;

public class PromoteSchoolActivity_ViewBinding<T extends PromoteSchoolActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View qqView;

    @UiThread
    public PromoteSchoolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing from the layout; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.act_promote_schoo_iv_back, "field 'actPromoteSchooIvBack' and method 'onViewClicked'");
        target.actPromoteSchooIvBack = Utils.castView(view, R.id.act_promote_schoo_iv_back, "field 'actPromoteSchooIvBack'", ImageView.class);
        backView = view;
        // The debounced listener drops rapid repeat clicks before passing the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.actPromoteSchooIvLvp = Utils.findRequiredViewAsType(source, R.id.act_promote_schoo_iv_lvp, "field 'actPromoteSchooIvLvp'", ListViewPlus.class);
        target.actPromoteSchoolLl = Utils.findRequiredViewAsType(source, R.id.act_promote_school_ll, "field 'actPromoteSchoolLl'", LinearLayout.class);
        target.fragmentHomeIv = Utils.findRequiredViewAsType(source, R.id.fragment_home_iv, "field 'fragmentHomeIv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_qq, "field 'homeQq' and method 'onViewClicked'");
        target.homeQq = Utils.castView(view, R.id.home_qq, "field 'homeQq'", ImageView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.homeRl = Utils.findRequiredViewAsType(source, R.id.home_rl, "field 'homeRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.actPromoteSchooIvBack = null;
        target.actPromoteSchooIvLvp = null;
        target.actPromoteSchoolLl = null;
        target.fragmentHomeIv = null;
        target.homeQq = null;
        target.homeRl = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        qqView.setOnClickListener(null);
        qqView = null;

        this.target = null;
    }
}
