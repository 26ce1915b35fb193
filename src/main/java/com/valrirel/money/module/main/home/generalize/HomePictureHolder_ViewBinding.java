/*
 * Assigns HomePictureHolder's banner field from the source view, and unbind clears that field and
 * the target.
 */
package com.valrirel.money.module.main.home.generalize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.zhouwei.mzbanner.MZBannerView;

public class HomePictureHolder_ViewBinding<T extends HomePictureHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomePictureHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, startAutoPlay and stopAutoPlay skip their work.
    target.banner = null;

    this.target = null;
  }
}
