/*
 * Links the task page's expandable list and progress bar to views found by id under source. unbind
 * clears both fields and the target, so calling it twice throws IllegalStateException.
 */
package com.valrirel.money.module.main.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class AppTaskDetailFramgent_ViewBinding<T extends AppTaskDetailFramgent> implements Unbinder {
  protected T target;

  @UiThread
  public AppTaskDetailFramgent_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class.
    target.fragmentTaskElv = Utils.findRequiredViewAsType(source, R.id.fragment_task_elv, "field 'fragmentTaskElv'", ExpandableListView.class);
    target.fragmentTaskPb = Utils.findRequiredViewAsType(source, R.id.fragment_task_pb, "field 'fragmentTaskPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentTaskElv = null;
    target.fragmentTaskPb = null;

    this.target = null;
  }
}
