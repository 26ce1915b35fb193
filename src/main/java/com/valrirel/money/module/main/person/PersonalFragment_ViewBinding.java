/*
 * Connects a PersonalFragment to the views in its inflated layout and sends their clicks back to
 * it. The constructor looks up each layout id in source, casts the view to the field's declared
 * type and stores it on target. For the 17 clickable views it also keeps the view in a private
 * field and attaches a listener that forwards to target.onViewClicked. unbind reverses this by
 * clearing all 25 target fields, detaching each listener and dropping target. A second unbind call
 * throws, so the binder must be bound once and unbound at most once.
 */
package com.valrirel.money.module.main.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrirel.money.R;

/**
 * The type parameter lets a subclass of PersonalFragment reuse this binder, because the target
 * fields are reached through T.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats null here as "already unbound".
   */
  protected T target;

  /**
   * This and the following private View fields hold the clickable views for unbind, which needs
   * them to remove listeners. Views that only get a field and no click handler are not kept here.
   */
  private View xriIconView;

  private View userTvNameView;

  private View rlMoneyView;

  private View rlWithdrawView;

  private View rlWithdrawBindView;

  private View rlWithdrawRecordView;

  private View rlAlterPasswordView;

  private View flTickView;

  private View rlPlayerRebateView;

  private View rlRebateRecordView;

  private View userLlLoginView;

  private View rlOnlineHelpView;

  private View tvPromoteMoneyView;

  private View tvStatisticalCenterView;

  private View tvPlayerRebateView;

  private View tvRebateRecordView;

  private View tvSettingView;

  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found, cast, remembered and given a listener
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws when the id is absent, putting this description into the message. If
    // R.id.f_personal_tv_setting were missing, the error would name field 'fPersonalTvSetting' and
    // method 'onViewClicked'.
    view = Utils.findRequiredView(source, R.id.f_personal_xri_icon, "field 'fPersonalXriIcon' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the layout's view types must match
    // the field types set here.
    target.fPersonalXriIcon = Utils.castView(view, R.id.f_personal_xri_icon, "field 'fPersonalXriIcon'", ImageView.class);
    xriIconView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicking. That flag is shared by every DebouncingOnClickListener, so a quick tap on a second
    // view here is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this one method with the clicked view, so the fragment
        // has to tell the 17 sources apart from v itself.
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which combines lookup and cast and attaches
    // no listener, so none of these are stored for unbind.
    target.fPersonalLlTdCode = Utils.findRequiredViewAsType(source, R.id.f_personal_ll_td_code, "field 'fPersonalLlTdCode'", LinearLayout.class);
    target.fPersonalUserTvId = Utils.findRequiredViewAsType(source, R.id.f_personal_user_tv_id, "field 'fPersonalUserTvId'", TextView.class);
    // Despite being a TextView, the name label is clickable and is handled like the layout rows.
    view = Utils.findRequiredView(source, R.id.f_personal_user_tv_name, "field 'fPersonalUserTvName' and method 'onViewClicked'");
    target.fPersonalUserTvName = Utils.castView(view, R.id.f_personal_user_tv_name, "field 'fPersonalUserTvName'", TextView.class);
    userTvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The money text is bound for display only; taps on the surrounding f_personal_rl_money row
    // are what reach onViewClicked.
    target.fPersonalTvMoney = Utils.findRequiredViewAsType(source, R.id.f_personal_tv_money, "field 'fPersonalTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_personal_rl_money, "field 'fPersonalRlMoney' and method 'onViewClicked'");
    target.fPersonalRlMoney = Utils.castView(view, R.id.f_personal_rl_money, "field 'fPersonalRlMoney'", RelativeLayout.class);
    rlMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_withdraw, "field 'fPersonalRlWithdraw' and method 'onViewClicked'");
    target.fPersonalRlWithdraw = Utils.castView(view, R.id.f_personal_rl_withdraw, "field 'fPersonalRlWithdraw'", RelativeLayout.class);
    rlWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_withdraw_bind, "field 'fPersonalRlWithdrawBind' and method 'onViewClicked'");
    target.fPersonalRlWithdrawBind = Utils.castView(view, R.id.f_personal_rl_withdraw_bind, "field 'fPersonalRlWithdrawBind'", RelativeLayout.class);
    rlWithdrawBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_withdraw_record, "field 'fPersonalRlWithdrawRecord' and method 'onViewClicked'");
    target.fPersonalRlWithdrawRecord = Utils.castView(view, R.id.f_personal_rl_withdraw_record, "field 'fPersonalRlWithdrawRecord'", RelativeLayout.class);
    rlWithdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_alter_password, "field 'fPersonalRlAlterPassword' and method 'onViewClicked'");
    target.fPersonalRlAlterPassword = Utils.castView(view, R.id.f_personal_rl_alter_password, "field 'fPersonalRlAlterPassword'", RelativeLayout.class);
    rlAlterPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_fl_tick, "field 'fPersonalFlTick' and method 'onViewClicked'");
    // The field is cast to RelativeLayout, so the view with this id in the layout must be a
    // RelativeLayout or this cast throws.
    target.fPersonalFlTick = Utils.castView(view, R.id.f_personal_fl_tick, "field 'fPersonalFlTick'", RelativeLayout.class);
    flTickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout view is bound without a listener, so any click handling for it has to be set
    // elsewhere.
    target.fPersonalFlLogout = Utils.findRequiredViewAsType(source, R.id.f_personal_fl_logout, "field 'fPersonalFlLogout'", RelativeLayout.class);
    target.fragmentFl = Utils.findRequiredViewAsType(source, R.id.fragment_fl, "field 'fragmentFl'", LinearLayout.class);
    // Bound as a plain TextView field, so the fragment can read or change it but its taps are not
    // forwarded.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.f_personal_rl_player_rebate, "field 'fPersonalRlPlayerRebate' and method 'onViewClicked'");
    target.fPersonalRlPlayerRebate = Utils.castView(view, R.id.f_personal_rl_player_rebate, "field 'fPersonalRlPlayerRebate'", RelativeLayout.class);
    rlPlayerRebateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_rebate_record, "field 'fPersonalRlRebateRecord' and method 'onViewClicked'");
    target.fPersonalRlRebateRecord = Utils.castView(view, R.id.f_personal_rl_rebate_record, "field 'fPersonalRlRebateRecord'", RelativeLayout.class);
    rlRebateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_user_ll_login, "field 'fPersonalUserLlLogin' and method 'onViewClicked'");
    target.fPersonalUserLlLogin = Utils.castView(view, R.id.f_personal_user_ll_login, "field 'fPersonalUserLlLogin'", LinearLayout.class);
    userLlLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_rl_online_help, "field 'fPersonalRlOnlineHelp' and method 'onViewClicked'");
    target.fPersonalRlOnlineHelp = Utils.castView(view, R.id.f_personal_rl_online_help, "field 'fPersonalRlOnlineHelp'", RelativeLayout.class);
    rlOnlineHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_tv_promote_money, "field 'fPersonalTvPromoteMoney' and method 'onViewClicked'");
    target.fPersonalTvPromoteMoney = Utils.castView(view, R.id.f_personal_tv_promote_money, "field 'fPersonalTvPromoteMoney'", TextView.class);
    tvPromoteMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_tv_statistical_center, "field 'fPersonalTvStatisticalCenter' and method 'onViewClicked'");
    target.fPersonalTvStatisticalCenter = Utils.castView(view, R.id.f_personal_tv_statistical_center, "field 'fPersonalTvStatisticalCenter'", TextView.class);
    tvStatisticalCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_tv_player_rebate, "field 'fPersonalTvPlayerRebate' and method 'onViewClicked'");
    target.fPersonalTvPlayerRebate = Utils.castView(view, R.id.f_personal_tv_player_rebate, "field 'fPersonalTvPlayerRebate'", TextView.class);
    tvPlayerRebateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_personal_tv_rebate_record, "field 'fPersonalTvRebateRecord' and method 'onViewClicked'");
    target.fPersonalTvRebateRecord = Utils.castView(view, R.id.f_personal_tv_rebate_record, "field 'fPersonalTvRebateRecord'", TextView.class);
    tvRebateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This LinearLayout is display-only like the other non-clickable views, so unbind just nulls
    // its field.
    target.fPersonalLlJoin = Utils.findRequiredViewAsType(source, R.id.f_personal_ll_join, "field 'fPersonalLlJoin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.f_personal_tv_setting, "field 'fPersonalTvSetting' and method 'onViewClicked'");
    target.fPersonalTvSetting = Utils.castView(view, R.id.f_personal_tv_setting, "field 'fPersonalTvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last lookup; by this point all 25 target fields are set and all 17 listeners are
    // attached.
    target.fPersonalUserIvPrivilege = Utils.findRequiredViewAsType(source, R.id.f_personal_user_iv_privilege, "field 'fPersonalUserIvPrivilege'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the null check and the field clearing below work on one reference while
    // this.target is cleared only at the end.
    T target = this.target;
    // This check must come before the listener removals: after a first unbind xriIconView is null,
    // so a second call would otherwise fail with a NullPointerException instead of this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field bound in the constructor stops the fragment from keeping destroyed views
    // alive; any use of these fields after unbind will hit null.
    target.fPersonalXriIcon = null;
    target.fPersonalLlTdCode = null;
    target.fPersonalUserTvId = null;
    target.fPersonalUserTvName = null;
    target.fPersonalTvMoney = null;
    target.fPersonalRlMoney = null;
    target.fPersonalRlWithdraw = null;
    target.fPersonalRlWithdrawBind = null;
    target.fPersonalRlWithdrawRecord = null;
    target.fPersonalRlAlterPassword = null;
    target.fPersonalFlTick = null;
    target.fPersonalFlLogout = null;
    target.fragmentFl = null;
    target.textView2 = null;
    target.fPersonalRlPlayerRebate = null;
    target.fPersonalRlRebateRecord = null;
    target.fPersonalUserLlLogin = null;
    target.fPersonalRlOnlineHelp = null;
    target.fPersonalTvPromoteMoney = null;
    target.fPersonalTvStatisticalCenter = null;
    target.fPersonalTvPlayerRebate = null;
    target.fPersonalTvRebateRecord = null;
    target.fPersonalLlJoin = null;
    target.fPersonalTvSetting = null;
    target.fPersonalUserIvPrivilege = null;

    // Each anonymous listener captured target, so detaching it removes the view's reference to the
    // fragment before the stored view is dropped.
    xriIconView.setOnClickListener(null);
    xriIconView = null;
    userTvNameView.setOnClickListener(null);
    userTvNameView = null;
    rlMoneyView.setOnClickListener(null);
    rlMoneyView = null;
    rlWithdrawView.setOnClickListener(null);
    rlWithdrawView = null;
    rlWithdrawBindView.setOnClickListener(null);
    rlWithdrawBindView = null;
    rlWithdrawRecordView.setOnClickListener(null);
    rlWithdrawRecordView = null;
    rlAlterPasswordView.setOnClickListener(null);
    rlAlterPasswordView = null;
    flTickView.setOnClickListener(null);
    flTickView = null;
    rlPlayerRebateView.setOnClickListener(null);
    rlPlayerRebateView = null;
    rlRebateRecordView.setOnClickListener(null);
    rlRebateRecordView = null;
    userLlLoginView.setOnClickListener(null);
    userLlLoginView = null;
    rlOnlineHelpView.setOnClickListener(null);
    rlOnlineHelpView = null;
    tvPromoteMoneyView.setOnClickListener(null);
    tvPromoteMoneyView = null;
    tvStatisticalCenterView.setOnClickListener(null);
    tvStatisticalCenterView = null;
    tvPlayerRebateView.setOnClickListener(null);
    tvPlayerRebateView = null;
    tvRebateRecordView.setOnClickListener(null);
    tvRebateRecordView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
