/*
 * Connects IntegratedQueryActivity's annotated fields to the views in its layout and routes
 * back-button taps to onViewClicked. The constructor resolves each view by id from source and
 * fails if a view is missing or has the wrong type. unbind reverses every step. It may run only
 * once, after which the target no longer holds any of these views.
 */
package com.valrirel.money.module.main.stat.query;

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

public class IntegratedQueryActivity_ViewBinding<T extends IntegratedQueryActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so that unbind can remove its click listener.
   */
  private View view2131296356;

  @UiThread
  public IntegratedQueryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so an error for a missing view
    // points at both.
    view = Utils.findRequiredView(source, R.id.act_integrate_query_iv_back, "field 'actIntegrateQueryIvBack' and method 'onViewClicked'");
    target.actIntegrateQueryIvBack = Utils.castView(view, R.id.act_integrate_query_iv_back, "field 'actIntegrateQueryIvBack'", ImageView.class);
    view2131296356 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so finish() is
    // not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.actIntegrateQueryTvSumMoney = Utils.findRequiredViewAsType(source, R.id.act_integrate_query_tv_sum_money, "field 'actIntegrateQueryTvSumMoney'", TextView.class);
    target.actIntegrateQueryTvPayMoney = Utils.findRequiredViewAsType(source, R.id.act_integrate_query_tv_pay_money, "field 'actIntegrateQueryTvPayMoney'", TextView.class);
    target.actIntegrateQueryTvPayUserNum = Utils.findRequiredViewAsType(source, R.id.act_integrate_query_tv_pay_user_num, "field 'actIntegrateQueryTvPayUserNum'", TextView.class);
    target.actIntegrateQueryTvNewUserNum = Utils.findRequiredViewAsType(source, R.id.act_integrate_query_tv_new_user_num, "field 'actIntegrateQueryTvNewUserNum'", TextView.class);
    target.actIntegrateQueryTvActiveUserNum = Utils.findRequiredViewAsType(source, R.id.act_integrate_query_tv_active_user_num, "field 'actIntegrateQueryTvActiveUserNum'", TextView.class);
    target.actIntegrateQueryTvInstallNum = Utils.findRequiredViewAsType(source, R.id.act_integrate_query_tv_install_num, "field 'actIntegrateQueryTvInstallNum'", TextView.class);
    target.actIntegrateQueryTvTime = Utils.findRequiredViewAsType(source, R.id.act_integrate_query_tv_time, "field 'actIntegrateQueryTvTime'", TextView.class);
    // The container found here is the view the activity later passes to setTipView.
    target.actIntegrateQueryLl = Utils.findRequiredViewAsType(source, R.id.act_integrate_query_ll, "field 'actIntegrateQueryLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.actIntegrateQueryIvBack = null;
    target.actIntegrateQueryTvSumMoney = null;
    target.actIntegrateQueryTvPayMoney = null;
    target.actIntegrateQueryTvPayUserNum = null;
    target.actIntegrateQueryTvNewUserNum = null;
    target.actIntegrateQueryTvActiveUserNum = null;
    target.actIntegrateQueryTvInstallNum = null;
    target.actIntegrateQueryTvTime = null;
    target.actIntegrateQueryLl = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296356.setOnClickListener(null);
    view2131296356 = null;

    // Cleared last, after every field and listener, so a repeated call hits the check above.
    this.target = null;
  }
}
