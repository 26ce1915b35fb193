/*
 * Links AppDetailActivity's annotated fields to views found by id under source, and sends clicks
 * on the down and share icons to onViewClicked through debouncing listeners. unbind sets every
 * bound field to null, detaches both click listeners and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.valrirel.money.module.main.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrirel.money.R;

public class AppDetailActivity_ViewBinding<T extends AppDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their click listeners.
   */
  private View downView;

  private View shareView;

  @UiThread
  public AppDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.act_app_detail_down, "field 'actAppDetailDown' and method 'onViewClicked'");
    target.actAppDetailDown = Utils.castView(view, R.id.act_app_detail_down, "field 'actAppDetailDown'", ImageView.class);
    downView = view;
    // The debouncing listener ignores a click that lands before the previous one has been handled,
    // so a double tap on the icon calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_app_detail_share, "field 'actAppDetailShare' and method 'onViewClicked'");
    target.actAppDetailShare = Utils.castView(view, R.id.act_app_detail_share, "field 'actAppDetailShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each lookup throws if the view is missing or is not of the given class.
    target.actAppTaskDetailInfo = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_info, "field 'actAppTaskDetailInfo'", FrameLayout.class);
    target.actAppTaskDetailPts = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_pts, "field 'actAppTaskDetailPts'", SlidingTabLayout.class);
    target.actAppTaskDetailCvp = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_cvp, "field 'actAppTaskDetailCvp'", ViewPager.class);
    target.actAppTaskDetailDownload = Utils.findRequiredViewAsType(source, R.id.act_app_task_detail_download, "field 'actAppTaskDetailDownload'", FrameLayout.class);
    target.actAppDetailLl = Utils.findRequiredViewAsType(source, R.id.act_app_detail_ll, "field 'actAppDetailLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actAppDetailDown = null;
    target.actAppDetailShare = null;
    target.actAppTaskDetailInfo = null;
    target.actAppTaskDetailPts = null;
    target.actAppTaskDetailCvp = null;
    target.actAppTaskDetailDownload = null;
    target.actAppDetailLl = null;

    downView.setOnClickListener(null);
    downView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
