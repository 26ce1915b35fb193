/*
 * Butter Knife binder for ManageActivity: the constructor finds each required view by id and
 * assigns it to the activity's field. For the back and edit frames it also installs click
 * listeners that call onViewClicked. unbind nulls every field, detaches both listeners and clears
 * target, so it can run only once.
 */
package com.valrirel.money.module.main.home.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ProgressButton;

public class ManageActivity_ViewBinding<T extends ManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept, along with flBackView, only so unbind can remove the click listener it installed.
   */
  private View flIvXzView;

  private View flBackView;

  @UiThread
  public ManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.actManageIvXz = Utils.findRequiredViewAsType(source, R.id.act_manage_iv_xz, "field 'actManageIvXz'", TextView.class);
    // The description names both the field and the handler method, and is used in the error if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.act_manage_fl_iv_xz, "field 'actManageFlIvXz' and method 'onViewClicked'");
    // castView checks that the found view is a FrameLayout before it is assigned.
    target.actManageFlIvXz = Utils.castView(view, R.id.act_manage_fl_iv_xz, "field 'actManageFlIvXz'", FrameLayout.class);
    flIvXzView = view;
    // DebouncingOnClickListener ignores a click that closely follows one just handled, so a double
    // tap does not toggle edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actManageBack = Utils.findRequiredViewAsType(source, R.id.act_manage_back, "field 'actManageBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_fl_back, "field 'actManageFlBack' and method 'onViewClicked'");
    target.actManageFlBack = Utils.castView(view, R.id.act_manage_fl_back, "field 'actManageFlBack'", FrameLayout.class);
    flBackView = view;
    // Same debouncing as for the edit frame; it keeps a quick double tap from calling finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actManageTabs = Utils.findRequiredViewAsType(source, R.id.act_manage_tabs, "field 'actManageTabs'", SegmentTabLayout.class);
    target.actManageDownSize = Utils.findRequiredViewAsType(source, R.id.act_manage_down_size, "field 'actManageDownSize'", TextView.class);
    target.actManageViewPager = Utils.findRequiredViewAsType(source, R.id.act_manage_viewPager, "field 'actManageViewPager'", ViewPager.class);
    target.manageFl = Utils.findRequiredViewAsType(source, R.id.manage_fl, "field 'manageFl'", FrameLayout.class);
    target.managePb = Utils.findRequiredViewAsType(source, R.id.manage_pb, "field 'managePb'", ProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actManageIvXz = null;
    target.actManageFlIvXz = null;
    target.actManageBack = null;
    target.actManageFlBack = null;
    target.actManageTabs = null;
    target.actManageDownSize = null;
    target.actManageViewPager = null;
    target.manageFl = null;
    target.managePb = null;

    // The listeners are detached so the views no longer call back into the activity after
    // unbinding.
    flIvXzView.setOnClickListener(null);
    flIvXzView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;

    this.target = null;
  }
}
