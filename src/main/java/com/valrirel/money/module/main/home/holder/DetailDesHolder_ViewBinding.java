/*
 * Fills DetailDesHolder's four view fields by id from the inflated item and nulls them again on
 * unbind. No click listeners are set here, because the holder registers itself on its root view in
 * createView. unbind works once; a second call throws IllegalStateException.
 */
package com.valrirel.money.module.main.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class DetailDesHolder_ViewBinding<T extends DetailDesHolder> implements Unbinder {
  /**
   * Holder being bound; null after unbind, which marks this binding as used up.
   */
  protected T target;

  @UiThread
  public DetailDesHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not the expected type.
    target.appDetailDesTvDes = Utils.findRequiredViewAsType(source, R.id.app_detail_des_tv_des, "field 'appDetailDesTvDes'", TextView.class);
    target.appDetailDesTs = Utils.findRequiredViewAsType(source, R.id.app_detail_des_ts, "field 'appDetailDesTs'", TextView.class);
    target.appDetailDesIvArrow = Utils.findRequiredViewAsType(source, R.id.app_detail_des_iv_arrow, "field 'appDetailDesIvArrow'", ImageView.class);
    target.appDetailDesView = Utils.findRequiredViewAsType(source, R.id.app_detail_des_view, "field 'appDetailDesView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled only at the end, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appDetailDesTvDes = null;
    target.appDetailDesTs = null;
    target.appDetailDesIvArrow = null;
    target.appDetailDesView = null;

    this.target = null;
  }
}
