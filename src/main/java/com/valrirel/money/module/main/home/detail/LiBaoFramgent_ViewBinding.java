/*
 * Binds LiBaoFramgent's list field to the fragment_lb_lv view under the given root, throwing when
 * it is absent, and nulls it again in unbind, which throws if called a second time.
 */
package com.valrirel.money.module.main.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class LiBaoFramgent_ViewBinding<T extends LiBaoFramgent> implements Unbinder {
  protected T target;

  @UiThread
  public LiBaoFramgent_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentLbLv = Utils.findRequiredViewAsType(source, R.id.fragment_lb_lv, "field 'fragmentLbLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.fragmentLbLv = null;

    this.target = null;
  }
}
