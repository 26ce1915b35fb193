/*
 * Fills MeInfoFramgent's view fields from an inflated layout and sends clicks on the empty-state
 * text and the seek-type label to onViewClicked. The constructor looks up each required id and
 * casts it to the field's type. It keeps the two clickable views so that unbind can remove their
 * listeners. unbind then nulls every field and the target, and a second call throws.
 */
package com.valrirel.money.module.main.stat.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.ListViewPlus;

public class MeInfoFramgent_ViewBinding<T extends MeInfoFramgent> implements Unbinder{
  protected T target;
  /**
   * Kept only so that unbind can remove the click listeners set on these views.
   */
  private View emptyView, seekTypeView;

  @UiThread
  public MeInfoFramgent_ViewBinding(T target, View source){
    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is missing from the layout
    // or has a different view type.
    target.fStatisticsPayLvp = Utils.findRequiredViewAsType(source, R.id.f_statistics_pay_lvp, "field 'fStatisticsPayLvp'", ListViewPlus.class);
    View view;
    view = Utils.findRequiredView(source, R.id.f_statistics_pay_tv_empty, "field 'fStatisticsPayTvEmpty' and method 'onViewClicked'");
    target.fStatisticsPayTvEmpty = Utils.castView(view, R.id.f_statistics_pay_tv_empty, "field 'fStatisticsPayTvEmpty'", TextView.class);
    emptyView = view;
    // Both clickable views call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view){
        target.onViewClicked(view);
      }
    });
    
    view = Utils.findRequiredView(source, R.id.f_statistics_pay_tv_seek_type, "field 'fStatisticsPayTvSeekType' and method 'onViewClicked'");
    target.fStatisticsPayTvSeekType = Utils.castView(view, R.id.f_statistics_pay_tv_seek_type, "field 'fStatisticsPayTvSeekType'", TextView.class);
    seekTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View view){
        target.onViewClicked(view);
      }
    });
    
    target.fStatisticsPayCetSeek = Utils.findRequiredViewAsType(source, R.id.f_statistics_pay_cet_seek, "field 'fStatisticsPayCetSeek'", ClearEditText.class);
    target.fStatisticsPayLl = Utils.findRequiredViewAsType(source, R.id.f_statistics_pay_ll, "field 'fStatisticsPayLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind(){
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of failing
    // silently.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fStatisticsPayLvp = null;
    target.fStatisticsPayTvEmpty = null;
    target.fStatisticsPayTvSeekType = null;
    target.fStatisticsPayCetSeek = null;
    target.fStatisticsPayLl = null;

    // Removing the listeners drops the views' references to the fragment that the click callbacks
    // held.
    emptyView.setOnClickListener(null);
    emptyView = null;
    
    seekTypeView.setOnClickListener(null);
    seekTypeView = null;

    this.target = null;
  }
}
