/*
 * Wires FodderGeneralizeHolder's six @BindView fields and routes clicks on its three buttons to
 * onViewClicked. Each button is looked up once, cast to Button into its holder field, and kept in
 * a private field so unbind can remove its click listener. The listeners capture the holder, so
 * unbind clears both the holder's fields and the listeners, and it may run only once.
 */
package com.valrirel.money.module.main.home.generalize.fodder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

public class FodderGeneralizeHolder_ViewBinding<T extends FodderGeneralizeHolder> implements Unbinder {
  protected T target;

  private View btnCodeView;

  private View btnShortLinkView;

  private View btnLinkView;

  @UiThread
  public FodderGeneralizeHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.itemFodderGeneralizeHeaderIvCode = Utils.findRequiredViewAsType(source, R.id.item_fodder_generalize_header_iv_code, "field 'itemFodderGeneralizeHeaderIvCode'", ImageView.class);
    // findRequiredView throws if the id is missing, and its message names both the field and the
    // click method, which shows which binding failed.
    view = Utils.findRequiredView(source, R.id.item_fodder_generalize_header_btn_code, "field 'itemFodderGeneralizeHeaderBtnCode' and method 'onViewClicked'");
    target.itemFodderGeneralizeHeaderBtnCode = Utils.castView(view, R.id.item_fodder_generalize_header_btn_code, "field 'itemFodderGeneralizeHeaderBtnCode'", Button.class);
    // Kept for unbind, which has to reach the same view to detach the listener.
    btnCodeView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any bound view until the main
    // loop has run once, so a double tap shares only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemFodderGeneralizeHeaderTvShortLink = Utils.findRequiredViewAsType(source, R.id.item_fodder_generalize_header_tv_short_link, "field 'itemFodderGeneralizeHeaderTvShortLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_fodder_generalize_header_btn_short_link, "field 'itemFodderGeneralizeHeaderBtnShortLink' and method 'onViewClicked'");
    target.itemFodderGeneralizeHeaderBtnShortLink = Utils.castView(view, R.id.item_fodder_generalize_header_btn_short_link, "field 'itemFodderGeneralizeHeaderBtnShortLink'", Button.class);
    btnShortLinkView = view;
    // Same steps as the code button: bind, cast, keep the view, and attach a debounced click that
    // goes to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itemFodderGeneralizeHeaderTvLink = Utils.findRequiredViewAsType(source, R.id.item_fodder_generalize_header_tv_link, "field 'itemFodderGeneralizeHeaderTvLink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_fodder_generalize_header_btn_link, "field 'itemFodderGeneralizeHeaderBtnLink' and method 'onViewClicked'");
    target.itemFodderGeneralizeHeaderBtnLink = Utils.castView(view, R.id.item_fodder_generalize_header_btn_link, "field 'itemFodderGeneralizeHeaderBtnLink'", Button.class);
    btnLinkView = view;
    // Last button, same steps; its clicks also end in onViewClicked, which tells the three buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemFodderGeneralizeHeaderIvCode = null;
    target.itemFodderGeneralizeHeaderBtnCode = null;
    target.itemFodderGeneralizeHeaderTvShortLink = null;
    target.itemFodderGeneralizeHeaderBtnShortLink = null;
    target.itemFodderGeneralizeHeaderTvLink = null;
    target.itemFodderGeneralizeHeaderBtnLink = null;

    // Removing the listeners drops the views' references to the holder, which the anonymous
    // listeners capture.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnShortLinkView.setOnClickListener(null);
    btnShortLinkView = null;
    btnLinkView.setOnClickListener(null);
    btnLinkView = null;

    this.target = null;
  }
}
