/*
 * Binds the web screen's views into fields of a WebActivity and wires up its back button. The
 * constructor finds each view in source by id, stores it on target and attaches the click handler.
 * unbind later clears those fields and the listener. The constructor must run after the layout
 * holding these ids is in place, and unbind may run only once.
 */
package com.valrirel.money.module.main.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method in the error thrown when the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.act_web_back, "field 'actWebBack' and method 'onViewClicked'");
    target.actWebBack = Utils.castView(view, R.id.act_web_back, "field 'actWebBack'", ImageView.class);
    // Kept so that unbind can detach the listener after the target's field has been cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.actWebTitle = Utils.findRequiredViewAsType(source, R.id.act_web_title, "field 'actWebTitle'", TextView.class);
    target.actWebWv = Utils.findRequiredViewAsType(source, R.id.act_web_wv, "field 'actWebWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actWebBack = null;
    target.actWebTitle = null;
    target.actWebWv = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
