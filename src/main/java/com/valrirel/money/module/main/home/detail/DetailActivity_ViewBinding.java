/*
 * Wires DetailActivity's views to its fields and click handler with ButterKnife. The constructor
 * looks up each id in the source view, casts the view to the field's type, stores it on the
 * target, and attaches a click listener to the two image views. unbind reverses this by nulling
 * every bound field and detaching both listeners, and it can run only once per instance.
 */
package com.valrirel.money.module.main.home.detail;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrirel.money.R;

/**
 * T lets a subclass of DetailActivity reuse this binding; target is the only link back to it and
 * becomes null once unbind has run.
 */
public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target's field so unbind can still reach this view to remove its listener
   * after the field is cleared.
   */
  private View actGameDetailDownView;

  private View actGameDetailShareView;

  @android.support.annotation.UiThread
  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout lacks this id, so a
    // renamed id shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.act_game_detail_down, "field 'actGameDetailDown' and method 'onViewClicked'");
    target.actGameDetailDown = Utils.castView(view, R.id.act_game_detail_down, "field 'actGameDetailDown'", ImageView.class);
    actGameDetailDownView = view;
    // Both image views route to the same onViewClicked, which receives the clicked view and must
    // tell the two apart, for example by id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_game_detail_share, "field 'actGameDetailShare' and method 'onViewClicked'");
    target.actGameDetailShare = Utils.castView(view, R.id.act_game_detail_share, "field 'actGameDetailShare'", ImageView.class);
    actGameDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.flInfoContainer = Utils.findRequiredViewAsType(source, R.id.fl_info_container, "field 'flInfoContainer'", FrameLayout.class);
    target.flSafeContainer = Utils.findRequiredViewAsType(source, R.id.fl_safe_container, "field 'flSafeContainer'", FrameLayout.class);
    target.actDetailTabs = Utils.findRequiredViewAsType(source, R.id.act_detail_tabs, "field 'actDetailTabs'", SlidingTabLayout.class);
    target.actDetailViewPager = Utils.findRequiredViewAsType(source, R.id.act_detail_viewPager, "field 'actDetailViewPager'", ViewPager.class);
    target.flDownloadContainer = Utils.findRequiredViewAsType(source, R.id.fl_download_container, "field 'flDownloadContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actGameDetailDown = null;
    target.actGameDetailShare = null;
    target.flInfoContainer = null;
    target.flSafeContainer = null;
    target.actDetailTabs = null;
    target.actDetailViewPager = null;
    target.flDownloadContainer = null;

    // The anonymous listeners capture target, so removing them drops the views' reference back to
    // it.
    actGameDetailDownView.setOnClickListener(null);
    actGameDetailDownView = null;
    actGameDetailShareView.setOnClickListener(null);
    actGameDetailShareView = null;

    this.target = null;
  }
}
