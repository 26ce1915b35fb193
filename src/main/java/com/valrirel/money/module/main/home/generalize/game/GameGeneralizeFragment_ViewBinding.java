/*
 * Binds GameGeneralizeFragment's list view, empty-text view and tip container to views found by id
 * in the given root, and clears them again on unbind. Each lookup fails during construction if the
 * view is missing or has the wrong type. After unbind the fragment's fields are null, which is why
 * the fragment checks its list view for null before using it in late callbacks.
 */
package com.valrirel.money.module.main.home.generalize.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;

public class GameGeneralizeFragment_ViewBinding<T extends GameGeneralizeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GameGeneralizeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fGameGeneralizeLvp = Utils.findRequiredViewAsType(source, R.id.f_game_generalize_lvp, "field 'fGameGeneralizeLvp'", ListViewPlus.class);
    target.fGameGeneralizeTvEmpty = Utils.findRequiredViewAsType(source, R.id.f_game_generalize_tv_empty, "field 'fGameGeneralizeTvEmpty'", TextView.class);
    target.fGameGeneralizeLl = Utils.findRequiredViewAsType(source, R.id.f_game_generalize_ll, "field 'fGameGeneralizeLl'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fGameGeneralizeLvp = null;
    target.fGameGeneralizeTvEmpty = null;
    target.fGameGeneralizeLl = null;

    this.target = null;
  }
}
