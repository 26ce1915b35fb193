/*
 * Fills AppTaskHotHolder's view fields from an inflated view and sends taps on the four slot
 * containers to its onClick. The constructor looks up each view by id, and each required lookup
 * throws if the id is missing or the view has the wrong type. The four clickable containers are
 * also kept in this class, so unbind can detach their listeners after nulling the holder's fields.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.valrirel.money.module.main.home.holder;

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

public class AppTaskHotHolder_ViewBinding<T extends AppTaskHotHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; set to null at the end of unbind, which marks the binding
   * as cleared.
   */
  protected T target;

  /**
   * gridItemView0 to gridItemView3 keep the four slot containers so unbind can remove their click
   * listeners after the holder's own fields are nulled.
   */
  private View gridItemView0;

  private View gridItemView1;

  private View gridItemView2;

  private View gridItemView3;

  @UiThread
  public AppTaskHotHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable container, because the same view is both cast into the field and
    // given a listener.
    View view;
    target.actManageGridTv = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv, "field 'actManageGridTv'", TextView.class);
    target.actManageGridIv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'", ImageView.class);
    target.actManageGridTv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'", TextView.class);
    // The message names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll0, "field 'actManageGridLl0' and method 'onClick'");
    // castView checks that the found view is a LinearLayout and throws otherwise.
    target.actManageGridLl0 = Utils.castView(view, R.id.act_manage_grid_ll0, "field 'actManageGridLl0'", LinearLayout.class);
    gridItemView0 = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view through, so the holder's onClick can tell the slots apart by id.
        target.onClick(v);
      }
    });
    target.actManageGridIv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'", ImageView.class);
    target.actManageGridTv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll1, "field 'actManageGridLl1' and method 'onClick'");
    target.actManageGridLl1 = Utils.castView(view, R.id.act_manage_grid_ll1, "field 'actManageGridLl1'", LinearLayout.class);
    gridItemView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actManageGridIv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'", ImageView.class);
    target.actManageGridTv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll2, "field 'actManageGridLl2' and method 'onClick'");
    target.actManageGridLl2 = Utils.castView(view, R.id.act_manage_grid_ll2, "field 'actManageGridLl2'", LinearLayout.class);
    gridItemView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actManageGridIv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'", ImageView.class);
    target.actManageGridTv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_manage_grid_ll3, "field 'actManageGridLl3' and method 'onClick'");
    target.actManageGridLl3 = Utils.castView(view, R.id.act_manage_grid_ll3, "field 'actManageGridLl3'", LinearLayout.class);
    gridItemView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The outer grid container only needs the field, not a listener.
    target.actManageGridLl = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_ll, "field 'actManageGridLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is nulled only at the end of a successful
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With these fields null, the holder's title setters become no-ops from now on.
    target.actManageGridTv = null;
    target.actManageGridIv0 = null;
    target.actManageGridTv0 = null;
    target.actManageGridLl0 = null;
    target.actManageGridIv1 = null;
    target.actManageGridTv1 = null;
    target.actManageGridLl1 = null;
    target.actManageGridIv2 = null;
    target.actManageGridTv2 = null;
    target.actManageGridLl2 = null;
    target.actManageGridIv3 = null;
    target.actManageGridTv3 = null;
    target.actManageGridLl3 = null;
    target.actManageGridLl = null;

    // Removing the listeners drops the anonymous classes that still hold the captured target.
    gridItemView0.setOnClickListener(null);
    gridItemView0 = null;
    gridItemView1.setOnClickListener(null);
    gridItemView1 = null;
    gridItemView2.setOnClickListener(null);
    gridItemView2 = null;
    gridItemView3.setOnClickListener(null);
    gridItemView3 = null;

    // Cleared last, so the check at the top catches any later call.
    this.target = null;
  }
}
