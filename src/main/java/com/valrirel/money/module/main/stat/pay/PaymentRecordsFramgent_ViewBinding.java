/*
 * Connects PaymentRecordsFramgent's view fields to the views in its inflated layout, and routes
 * clicks on the empty-state text and on the search-mode label to its onViewClicked. The
 * constructor looks up each id in source, failing if a view is missing or has the wrong type, and
 * attaches a DebouncingOnClickListener that drops rapid repeated clicks. unbind undoes all of
 * this: it nulls the fragment's fields, detaches both listeners and clears target, so it can
 * succeed only once per binding.
 */
package com.valrirel.money.module.main.stat.pay;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.ListViewPlus;

public class PaymentRecordsFramgent_ViewBinding<T extends PaymentRecordsFramgent> implements Unbinder {
  protected T target;

  /**
   * The two click-bound views are kept here so that unbind can remove their listeners.
   */
  private View view2131296685;

  private View view2131296684;

  @UiThread
  public PaymentRecordsFramgent_ViewBinding(final T target, View source) {
    this.target = target;

    target.fStatisticsPayLvp = Utils.findRequiredViewAsType(source, R.id.f_statistics_pay_lvp, "field 'fStatisticsPayLvp'", ListViewPlus.class);
    View view;
    view = Utils.findRequiredView(source, R.id.f_statistics_pay_tv_empty, "field 'fStatisticsPayTvEmpty' and method 'onViewClicked'");
    target.fStatisticsPayTvEmpty = Utils.castView(view, R.id.f_statistics_pay_tv_empty, "field 'fStatisticsPayTvEmpty'", TextView.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_statistics_pay_tv_seek_type, "field 'fStatisticsPayTvSeekType' and method 'onViewClicked'");
    target.fStatisticsPayTvSeekType = Utils.castView(view, R.id.f_statistics_pay_tv_seek_type, "field 'fStatisticsPayTvSeekType'", TextView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fStatisticsPayCetSeek = Utils.findRequiredViewAsType(source, R.id.f_statistics_pay_cet_seek, "field 'fStatisticsPayCetSeek'", ClearEditText.class);
    target.fStatisticsPayLl = Utils.findRequiredViewAsType(source, R.id.f_statistics_pay_ll, "field 'fStatisticsPayLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the fragment's view fields are null, which is why its stopRefreshViews checks
    // the list field first.
    target.fStatisticsPayLvp = null;
    target.fStatisticsPayTvEmpty = null;
    target.fStatisticsPayTvSeekType = null;
    target.fStatisticsPayCetSeek = null;
    target.fStatisticsPayLl = null;

    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;

    this.target = null;
  }
}
