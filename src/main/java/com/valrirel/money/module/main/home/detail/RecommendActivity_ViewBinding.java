/*
 * Binds RecommendActivity's four view fields from a source view and wires the back button's click
 * to onViewClicked; unbind undoes both. The constructor looks up each view by id and throws,
 * naming the field, if the view is missing or has the wrong type. unbind sets the fields and the
 * target to null, so a second call throws.
 */
package com.valrirel.money.module.main.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it sets.
   */
  private View backView;

  @UiThread
  public RecommendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is fetched once as a plain View for the listener and cast separately for the
    // ImageView field; the description text appears in the error if the view is absent.
    view = Utils.findRequiredView(source, R.id.act_recommend_iv_back, "field 'actRecommendIvBack' and method 'onViewClicked'");
    target.actRecommendIvBack = Utils.castView(view, R.id.act_recommend_iv_back, "field 'actRecommendIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one burst of taps calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.actRecommendTvTitle = Utils.findRequiredViewAsType(source, R.id.act_recommend_tv_title, "field 'actRecommendTvTitle'", TextView.class);
    target.actRecommendLvp = Utils.findRequiredViewAsType(source, R.id.act_recommend_lvp, "field 'actRecommendLvp'", ListViewPlus.class);
    target.actRecommendTvEmpty = Utils.findRequiredViewAsType(source, R.id.act_recommend_tv_empty, "field 'actRecommendTvEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so unbinding twice throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actRecommendIvBack = null;
    target.actRecommendTvTitle = null;
    target.actRecommendLvp = null;
    target.actRecommendTvEmpty = null;

    // The anonymous listener captures target, so removing it drops the button's reference to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
