/*
 * Binds the grid view of DetailKaiFuFramgent's layout to its itemDetailKaifuGv field, failing if
 * the id is absent or not a GridView, and unbind clears the field and the target.
 */
package com.valrirel.money.module.main.home.detail;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class DetailKaiFuFramgent_ViewBinding<T extends DetailKaiFuFramgent> implements Unbinder {
  protected T target;

  @android.support.annotation.UiThread
  public DetailKaiFuFramgent_ViewBinding(T target, View source) {
    this.target = target;

    target.itemDetailKaifuGv = Utils.findRequiredViewAsType(source, R.id.item_detail_kaifu_gv, "field 'itemDetailKaifuGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemDetailKaifuGv = null;

    this.target = null;
  }
}
