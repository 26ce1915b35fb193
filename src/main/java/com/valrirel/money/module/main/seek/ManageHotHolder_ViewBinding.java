/*
 * Connects a ManageHotHolder to its inflated views. The constructor looks up each view by id in
 * source, stores it in the holder's fields, and gives each of the four cells a debounced click
 * listener that forwards to the holder's onClick. The cell views are also kept here so that unbind
 * can detach their listeners. unbind clears the holder's view fields, the listeners and finally
 * its own target, so it can run only once; a second call throws.
 */
package com.valrirel.money.module.main.seek;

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

public class ManageHotHolder_ViewBinding<T extends ManageHotHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; it is null once unbind has run.
   */
  protected T target;

  /**
   * The cell views are kept only so unbind can remove their listeners after the holder's fields
   * have been cleared.
   */
  private View ll0ClickView;

  private View ll1ClickView;

  private View ll2ClickView;

  private View ll3ClickView;

  @UiThread
  public ManageHotHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.actManageGridTv = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv, "field 'actManageGridTv'", TextView.class);
    target.actManageGridIv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv0, "field 'actManageGridIv0'", ImageView.class);
    target.actManageGridTv0 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv0, "field 'actManageGridTv0'", TextView.class);
    View ll0 = Utils.findRequiredView(source, R.id.act_manage_grid_ll0, "field 'actManageGridLl0' and method 'onClick'");
    target.actManageGridLl0 = Utils.castView(ll0, R.id.act_manage_grid_ll0, "field 'actManageGridLl0'", LinearLayout.class);
    ll0ClickView = ll0;
    // The debouncing listener drops a click that follows another too quickly. target is final so
    // this anonymous class can capture it.
    ll0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.actManageGridIv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv1, "field 'actManageGridIv1'", ImageView.class);
    target.actManageGridTv1 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv1, "field 'actManageGridTv1'", TextView.class);
    View ll1 = Utils.findRequiredView(source, R.id.act_manage_grid_ll1, "field 'actManageGridLl1' and method 'onClick'");
    target.actManageGridLl1 = Utils.castView(ll1, R.id.act_manage_grid_ll1, "field 'actManageGridLl1'", LinearLayout.class);
    ll1ClickView = ll1;
    ll1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.actManageGridIv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv2, "field 'actManageGridIv2'", ImageView.class);
    target.actManageGridTv2 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv2, "field 'actManageGridTv2'", TextView.class);
    View ll2 = Utils.findRequiredView(source, R.id.act_manage_grid_ll2, "field 'actManageGridLl2' and method 'onClick'");
    target.actManageGridLl2 = Utils.castView(ll2, R.id.act_manage_grid_ll2, "field 'actManageGridLl2'", LinearLayout.class);
    ll2ClickView = ll2;
    ll2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.actManageGridIv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_iv3, "field 'actManageGridIv3'", ImageView.class);
    target.actManageGridTv3 = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_tv3, "field 'actManageGridTv3'", TextView.class);
    View ll3 = Utils.findRequiredView(source, R.id.act_manage_grid_ll3, "field 'actManageGridLl3' and method 'onClick'");
    target.actManageGridLl3 = Utils.castView(ll3, R.id.act_manage_grid_ll3, "field 'actManageGridLl3'", LinearLayout.class);
    ll3ClickView = ll3;
    ll3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The outer container is bound but receives no listener.
    target.actManageGridLl = Utils.findRequiredViewAsType(source, R.id.act_manage_grid_ll, "field 'actManageGridLl'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, a subclass that overrides unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so a repeated call fails here rather than on the
    // already-null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are removed through the saved views because the holder's matching fields were set
    // to null just above.
    ll0ClickView.setOnClickListener(null);
    ll0ClickView = null;
    ll1ClickView.setOnClickListener(null);
    ll1ClickView = null;
    ll2ClickView.setOnClickListener(null);
    ll2ClickView = null;
    ll3ClickView.setOnClickListener(null);
    ll3ClickView = null;

    this.target = null;
  }
}
