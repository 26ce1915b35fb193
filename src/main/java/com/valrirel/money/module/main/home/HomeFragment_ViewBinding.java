/*
 * Connects HomeFragment's annotated fields to views found in the given root view, where each
 * lookup is required and cast to the field's type. The five clickable views forward clicks to
 * target.onViewClicked through ButterKnife's DebouncingOnClickListener, which drops a click that
 * arrives before the previous one has been handled. unbind clears every bound field and listener;
 * the fragment's null checks depend on this.
 */
package com.valrirel.money.module.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Holds the fragment and each clickable view so that unbind can detach their listeners later.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {

  /**
   * Becomes null after unbind; a second unbind call then throws IllegalStateException.
   */
  protected T target;

  /**
   * This field and the four below keep the hot, newest, homeQq, down and share views so unbind can
   * remove their listeners.
   */
  private View hotView;

  private View newestView;

  private View qqView;

  private View downView;

  private View shareView;

  /**
   * The constructor fills the fields from source; a missing id or a mismatched view type fails
   * here with the quoted field name. unbind sets all ten view fields to null, removes the five
   * click listeners and releases the target.
   */
  @UiThread public HomeFragment_ViewBinding(final T target, View source){this.target=target;target.mainLv=Utils.findRequiredViewAsType(source,R.id.main_lv,"field 'mainLv'",ListViewPlus.class);target.fragmentHomeIv=Utils.findRequiredViewAsType(source,R.id.fragment_home_iv,"field 'fragmentHomeIv'",TextView.class);View view;view=Utils.findRequiredView(source,R.id.item_home_selector_tv_hot,"field 'itemHomeSelectorTvHot' and method 'onViewClicked'");target.itemHomeSelectorTvHot=Utils.castView(view,R.id.item_home_selector_tv_hot,"field 'itemHomeSelectorTvHot'",RadioButton.class);hotView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onViewClicked(p0);}});view=Utils.findRequiredView(source,R.id.item_home_selector_tv_newest,"field 'itemHomeSelectorTvNewest' and method 'onViewClicked'");target.itemHomeSelectorTvNewest=Utils.castView(view,R.id.item_home_selector_tv_newest,"field 'itemHomeSelectorTvNewest'",RadioButton.class);newestView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onViewClicked(p0);}});target.itemHomeSelectorLl=Utils.findRequiredViewAsType(source,R.id.item_home_selector_ll,"field 'itemHomeSelectorLl'",LinearLayout.class);target.spinHomeKit=Utils.findRequiredViewAsType(source,R.id.spin_home_kit,"field 'spinHomeKit'",SpinKitView.class);view=Utils.findRequiredView(source,R.id.home_qq,"field 'homeQq' and method 'onViewClicked'");target.homeQq=Utils.castView(view,R.id.home_qq,"field 'homeQq'",ImageView.class);qqView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onViewClicked(p0);}});target.homeRl=Utils.findRequiredViewAsType(source,R.id.home_rl,"field 'homeRl'",RelativeLayout.class);view=Utils.findRequiredView(source,R.id.act_home_iv_down,"field 'actHomeIvDown' and method 'onViewClicked'");target.actHomeIvDown=Utils.castView(view,R.id.act_home_iv_down,"field 'actHomeIvDown'",ImageView.class);downView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onViewClicked(p0);}});view=Utils.findRequiredView(source,R.id.act_home_iv_share,"field 'actHomeIvShare' and method 'onViewClicked'");target.actHomeIvShare=Utils.castView(view,R.id.act_home_iv_share,"field 'actHomeIvShare'",ImageView.class);shareView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override public void doClick(View p0){target.onViewClicked(p0);}});}@Override @CallSuper public void unbind(){T target=this.target;if(target==null)throw new IllegalStateException("Bindings already cleared.");target.mainLv=null;target.fragmentHomeIv=null;target.itemHomeSelectorTvHot=null;target.itemHomeSelectorTvNewest=null;target.itemHomeSelectorLl=null;target.spinHomeKit=null;target.homeQq=null;target.homeRl=null;target.actHomeIvDown=null;target.actHomeIvShare=null;hotView.setOnClickListener(null);hotView=null;newestView.setOnClickListener(null);newestView=null;qqView.setOnClickListener(null);qqView=null;downView.setOnClickListener(null);downView=null;shareView.setOnClickListener(null);shareView=null;this.target=null;}
}
