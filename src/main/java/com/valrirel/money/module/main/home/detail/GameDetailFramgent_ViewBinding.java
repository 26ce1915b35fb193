/*
 * Binds the notice, picture and description FrameLayouts of GameDetailFramgent's layout to its
 * fields, each lookup failing if the id is missing or has another type, and unbind clears them and
 * the target once.
 */
package com.valrirel.money.module.main.home.detail;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class GameDetailFramgent_ViewBinding<T extends GameDetailFramgent> implements Unbinder {
  protected T target;

  @android.support.annotation.UiThread
  public GameDetailFramgent_ViewBinding(T target, View source) {
    // Fields are assigned directly, so they must stay non-private in the fragment.
    this.target = target;

    target.flNoticeContainer = Utils.findRequiredViewAsType(source, R.id.fl_notice_container, "field 'flNoticeContainer'", FrameLayout.class);
    target.flPicContainer = Utils.findRequiredViewAsType(source, R.id.fl_pic_container, "field 'flPicContainer'", FrameLayout.class);
    target.flDesContainer = Utils.findRequiredViewAsType(source, R.id.fl_des_container, "field 'flDesContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flNoticeContainer = null;
    target.flPicContainer = null;
    target.flDesContainer = null;

    this.target = null;
  }
}
