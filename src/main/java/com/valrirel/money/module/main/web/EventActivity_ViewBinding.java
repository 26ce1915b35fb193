/*
 * Binds EventActivity's back and seek icons, two title texts, the title row and the WebView to
 * views found by id. It also wires both icons to the activity's onViewClicked. The back and seek
 * views are kept in fields so that unbind can remove their click listeners. Unbind then clears
 * every bound field on the activity and refuses a second call.
 */
package com.valrirel.money.module.main.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class EventActivity_ViewBinding<T extends EventActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View seekView;

  @UiThread
  public EventActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the handler, so a missing view points to both uses.
    view = Utils.findRequiredView(source, R.id.act_event_back, "field 'actEventBack' and method 'onViewClicked'");
    target.actEventBack = Utils.castView(view, R.id.act_event_back, "field 'actEventBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view, so one method serves both icons.
        target.onViewClicked(p0);
      }
    });
    target.actEventTitle = Utils.findRequiredViewAsType(source, R.id.act_event_title, "field 'actEventTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_event_seek, "field 'actEventSeek' and method 'onViewClicked'");
    target.actEventSeek = Utils.castView(view, R.id.act_event_seek, "field 'actEventSeek'", ImageView.class);
    seekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actEventTitleRl = Utils.findRequiredViewAsType(source, R.id.act_event_title_rl, "field 'actEventTitleRl'", RelativeLayout.class);
    target.actEventTitleTop = Utils.findRequiredViewAsType(source, R.id.act_event_title_top, "field 'actEventTitleTop'", TextView.class);
    target.actEventWv = Utils.findRequiredViewAsType(source, R.id.act_event_wv, "field 'actEventWv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actEventBack = null;
    target.actEventTitle = null;
    target.actEventSeek = null;
    target.actEventTitleRl = null;
    target.actEventTitleTop = null;
    target.actEventWv = null;

    // Listeners are removed so the views no longer reach the activity through these anonymous
    // listeners.
    backView.setOnClickListener(null);
    backView = null;
    seekView.setOnClickListener(null);
    seekView = null;

    this.target = null;
  }
}
