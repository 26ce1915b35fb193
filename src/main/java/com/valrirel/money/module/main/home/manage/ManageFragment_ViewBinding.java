/*
 * Binds ManageFragment's list and empty-view fields. The constructor looks up R.id.manage_lv and
 * R.id.manage_iv in the given root view, casts them to their field types and assigns them. unbind
 * clears both fields and the target.
 */
package com.valrirel.money.module.main.home.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class ManageFragment_ViewBinding<T extends ManageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.manageLv = Utils.findRequiredViewAsType(source, R.id.manage_lv, "field 'manageLv'", ListView.class);
    target.manageIv = Utils.findRequiredViewAsType(source, R.id.manage_iv, "field 'manageIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.manageLv = null;
    target.manageIv = null;

    this.target = null;
  }
}
