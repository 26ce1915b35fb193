/*
 * Binds IntegratedQueryFramgent's fields to its layout views and routes taps on the calendar icon
 * and on the empty-list text to onClick. The tapped view is passed along, so onClick can switch on
 * its id. unbind clears the fields and both listeners, and it may run only once.
 */
package com.valrirel.money.module.main.stat.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.ListViewPlus;

public class IntegratedQueryFramgent_ViewBinding<T extends IntegratedQueryFramgent> implements Unbinder {
  protected T target;

  /**
   * Holds the calendar icon so that unbind can detach its listener.
   */
  private View view2131296876;

  /**
   * Holds the empty-list text so that unbind can detach its listener.
   */
  private View view2131296684;

  @UiThread
  public IntegratedQueryFramgent_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.itemStatisticsRlCalendarCet = Utils.findRequiredViewAsType(source, R.id.item_statistics_rl_calendar_cet, "field 'itemStatisticsRlCalendarCet'", ClearEditText.class);
    target.itemStatisticsRlCalendarTv = Utils.findRequiredViewAsType(source, R.id.item_statistics_rl_calendar_tv, "field 'itemStatisticsRlCalendarTv'", TextView.class);
    // Clickable views are found as plain Views and then cast, because the raw View also receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.item_statistics_rl_calendar_iv_jl, "field 'itemStatisticsRlCalendarIvJl' and method 'onClick'");
    target.itemStatisticsRlCalendarIvJl = Utils.castView(view, R.id.item_statistics_rl_calendar_iv_jl, "field 'itemStatisticsRlCalendarIvJl'", ImageView.class);
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onClick tells the two clickable views apart by getId().
        target.onClick(p0);
      }
    });
    target.fStatisticsPayLvp = Utils.findRequiredViewAsType(source, R.id.f_statistics_pay_lvp, "field 'fStatisticsPayLvp'", ListViewPlus.class);
    view = Utils.findRequiredView(source, R.id.f_statistics_pay_tv_empty, "field 'fStatisticsPayTvEmpty' and method 'onClick'");
    target.fStatisticsPayTvEmpty = Utils.castView(view, R.id.f_statistics_pay_tv_empty, "field 'fStatisticsPayTvEmpty'", TextView.class);
    view2131296684 = view;
    // Both clickable views share the same onClick handler; the debouncing listener drops taps that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fStatisticsPayLl = Utils.findRequiredViewAsType(source, R.id.f_statistics_pay_ll, "field 'fStatisticsPayLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.itemStatisticsRlCalendarCet = null;
    target.itemStatisticsRlCalendarTv = null;
    target.itemStatisticsRlCalendarIvJl = null;
    target.fStatisticsPayLvp = null;
    target.fStatisticsPayTvEmpty = null;
    target.fStatisticsPayLl = null;

    // Removing both listeners drops their references to the fragment.
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;

    this.target = null;
  }
}
