/*
 * Butter Knife binder for DownloadManageFragment: it looks up the list view and the empty-state
 * text view by id and stores them in the fragment's fields, and unbind nulls them. Both ids must
 * be present in the layout.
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

public class DownloadManageFragment_ViewBinding<T extends DownloadManageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentDownLoadLv = Utils.findRequiredViewAsType(source, R.id.fragment_down_load_lv, "field 'fragmentDownLoadLv'", ListView.class);
    target.fragmentDownLoadIv = Utils.findRequiredViewAsType(source, R.id.fragment_down_load_iv, "field 'fragmentDownLoadIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentDownLoadLv = null;
    target.fragmentDownLoadIv = null;

    this.target = null;
  }
}
