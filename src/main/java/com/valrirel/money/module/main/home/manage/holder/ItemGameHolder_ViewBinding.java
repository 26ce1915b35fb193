/*
 * Wires ItemGameHolder's fields to the row layout and routes its two clickable views to the
 * holder. The constructor looks up and casts each required view. The action icon's listener calls
 * onClick and then onViewClicked; the close icon's listener calls onClick only. Both are
 * ButterKnife DebouncingOnClickListener instances, which drop a further click until the current
 * one has been dispatched. unbind nulls every field, removes both listeners and clears the target;
 * a second unbind throws IllegalStateException.
 */
package com.valrirel.money.module.main.home.manage.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ProgressView;

public class ItemGameHolder_ViewBinding<T extends ItemGameHolder> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View gurlView;

  private View closeView;

  @UiThread
  public ItemGameHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in the message when the id is missing or
    // the view has another type.
    target.itemGameIv = Utils.findRequiredViewAsType(source, R.id.item_game_iv, "field 'itemGameIv'", ImageView.class);
    target.itemGameName = Utils.findRequiredViewAsType(source, R.id.item_game_name, "field 'itemGameName'", TextView.class);
    target.itemGameZhe = Utils.findRequiredViewAsType(source, R.id.item_game_zhe, "field 'itemGameZhe'", TextView.class);
    target.itemHomePv = Utils.findRequiredViewAsType(source, R.id.item_home_pv, "field 'itemHomePv'", ProgressView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_game_iv_gurl, "field 'itemGameIvGurl', method 'onClick', and method 'onViewClicked'");
    target.itemGameIvGurl = Utils.castView(view, R.id.item_game_iv_gurl, "field 'itemGameIvGurl'", ImageView.class);
    gurlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // onClick runs the state action first, then onViewClicked runs.
        target.onClick(view);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_game_close, "field 'itemGameClose' and method 'onClick'");
    target.itemGameClose = Utils.castView(view, R.id.item_game_close, "field 'itemGameClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemGameIv = null;
    target.itemGameName = null;
    target.itemGameZhe = null;
    target.itemHomePv = null;
    target.itemGameIvGurl = null;
    target.itemGameClose = null;

    gurlView.setOnClickListener(null);
    gurlView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
