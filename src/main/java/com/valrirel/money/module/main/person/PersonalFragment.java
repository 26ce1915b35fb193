/*
 * Shows the account page inside MainActivity. It reads the stored LoginBean through LitePal, fills
 * the avatar, phone and name views, and passes balance and agent-status requests to the presenter.
 * initViews and onResume both re-read the login and send those requests, and onResume also loads
 * the remote avatar. Public methods take a balance, an agent role or a request error and update
 * the views. The balance and role they store then steer later taps. While logged out, every tap
 * goes to LoginActivity.
 */
package com.valrirel.money.module.main.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseLazyFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.CircleTransform;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.SignUtil;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.MainActivity;
import com.valrirel.money.module.main.home.generalize.GeneralizeActivity;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.module.main.person.alert.AlertActivity;
import com.valrirel.money.module.main.person.bean.MGBBean;
import com.valrirel.money.module.main.person.bean.UserBalanceBean;
import com.valrirel.money.module.main.person.bound.BindingActivity;
import com.valrirel.money.module.main.person.money.MeMoneyActivity;
import com.valrirel.money.module.main.person.player.PlayerRebateActivity;
import com.valrirel.money.module.main.person.rebate.RebateRecordActivity;
import com.valrirel.money.module.main.person.record.RecordActivity;
import com.valrirel.money.module.main.person.setting.SettingActivity;
import com.valrirel.money.module.main.person.tick.TicklingActivity;
import com.valrirel.money.module.main.person.withdraw.WithdrawActivity;
import com.valrirel.money.module.main.stat.StatisticsActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = PersonalPresenter.class)
public class PersonalFragment extends BaseLazyFragment<PersonalPresenter> {
    private static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

    /**
     * Puts the type in the arguments Bundle, which Android restores along with the fragment, so
     * the value survives recreation, unlike a constructor argument.
     */
    public static PersonalFragment newInstance(String type) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle b = new Bundle();
        b.putString(BUNDLE_KEY_TYPE, type);
        fragment.setArguments(b);
        return fragment;
    }

    @BindView(R.id.f_personal_xri_icon)
    ImageView fPersonalXriIcon;
    @BindView(R.id.f_personal_user_ll_login)
    LinearLayout fPersonalUserLlLogin;
    @BindView(R.id.f_personal_user_iv_privilege)
    ImageView fPersonalUserIvPrivilege;
    @BindView(R.id.f_personal_user_tv_name)
    TextView fPersonalUserTvName;
    @BindView(R.id.f_personal_tv_promote_money)
    TextView fPersonalTvPromoteMoney;
    @BindView(R.id.f_personal_user_tv_id)
    TextView fPersonalUserTvId;
    @BindView(R.id.f_personal_tv_player_rebate)
    TextView fPersonalTvPlayerRebate;
    @BindView(R.id.f_personal_tv_statistical_center)
    TextView fPersonalTvStatisticalCenter;
    @BindView(R.id.f_personal_tv_setting)
    TextView fPersonalTvSetting;
    @BindView(R.id.f_personal_ll_join)
    LinearLayout fPersonalLlJoin;
    @BindView(R.id.f_personal_tv_rebate_record)
    TextView fPersonalTvRebateRecord;
     @BindView(R.id.f_personal_ll_td_code)
    LinearLayout fPersonalLlTdCode;
    @BindView(R.id.f_personal_rl_player_rebate)
    RelativeLayout fPersonalRlPlayerRebate;
    @BindView(R.id.f_personal_rl_rebate_record)
    RelativeLayout fPersonalRlRebateRecord;
    @BindView(R.id.f_personal_fl_tick)
    RelativeLayout fPersonalFlTick;
    @BindView(R.id.f_personal_tv_money)
    TextView fPersonalTvMoney;
    @BindView(R.id.f_personal_rl_money)
    RelativeLayout fPersonalRlMoney;
    @BindView(R.id.f_personal_rl_withdraw)
    RelativeLayout fPersonalRlWithdraw;
    @BindView(R.id.f_personal_rl_withdraw_bind)
    RelativeLayout fPersonalRlWithdrawBind;
    @BindView(R.id.f_personal_rl_withdraw_record)
    RelativeLayout fPersonalRlWithdrawRecord;
    @BindView(R.id.f_personal_rl_online_help)
    RelativeLayout fPersonalRlOnlineHelp;
    @BindView(R.id.f_personal_rl_alter_password)
    RelativeLayout fPersonalRlAlterPassword;
    @BindView(R.id.f_personal_fl_logout)
    RelativeLayout fPersonalFlLogout;
    @BindView(R.id.fragment_fl)
    LinearLayout fragmentFl;
    @BindView(R.id.textView2)
    TextView textView2;

    /**
     * Last login row read from LitePal, where null means logged out and switches onViewClicked to
     * the login path. It is refreshed in initViews, onResume and showPrivilege.
     */
    private LoginBean loginBean;
    private MainActivity mainActivity;
    private Intent intent;
    /**
     * Last balance stored by showUserBalance, passed as the "money" extra to the money and
     * withdraw screens. While it is still null, the extra is left out.
     */
    private UserBalanceBean userBalance;
    /**
     * Agent role from the last showPrivilege call. It stays 0 until a result arrives, so until
     * then tapping the name acts as it does for a non-agent.
     */
    private int userRole;
    Unbinder contentUnbinder,unbinder8,headerUnbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast without a check, so the fragment may only be attached to MainActivity; any other
        // host throws ClassCastException here.
        mainActivity = (MainActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_personal;
    }

    @Override
    protected void initViews(View rootView) {

        // findFirst gives the first saved login row or null, and every branch below depends only
        // on that.
        loginBean = DataSupport.findFirst(LoginBean.class);

        // When logged in, both requests go out at once and the default avatar and phone show until
        // results arrive.
        if (loginBean!=null){
            requestUserInfo();
            fPersonalXriIcon.setImageResource(R.mipmap.touxiang);
            fPersonalUserTvId.setText(loginBean.Phone + "");
            fPersonalUserTvName.setText("开通代理加速赚钱>>");
        }else {
            fPersonalUserTvId.setText("立即登录");
            fPersonalUserTvName.setText("登录可获取更多赚钱机会");
            fPersonalTvMoney.setText("登录查看余额");
            fPersonalXriIcon.setImageResource(R.mipmap.touxiangwic);
        }

        setTipView(fragmentFl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login or logout done in another screen shows when the user
        // comes back.
        loginBean = DataSupport.findFirst(LoginBean.class);
        // Views are not bound yet, so return; loginBean was still refreshed above, so clicks see
        // the current login.
        if(fPersonalXriIcon == null) return;
        if(loginBean != null){
            requestUserInfo();
            fPersonalXriIcon.setImageResource(R.mipmap.touxiang);
            fPersonalUserTvId.setText(loginBean.Phone + "");

            // The avatar file name comes from SignUtil.sign of the user id, giving one image URL
            // per user.
            String userId = SignUtil.sign(""+loginBean.LogonUserID);
            final String url = "http://img.example/HeadPhoto/"+userId+".jpg";
            LogUtils.e("url",url);
            // The "update" flag is read here and cleared below, so only the first resume after it
            // is set skips Picasso's memory and network caches.
            Boolean change = AppPreferences.getBoolean(AppUtils.getContext(), "update", false);
            if (change){
                // avatar was changed: bypass caches so the new image is loaded
                Picasso.with(mainActivity).load(url).config(Bitmap.Config.RGB_565).transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(R.mipmap.touxiang).into(fPersonalXriIcon);
                // Cleared right after queuing the load, so later resumes take the cached branch.
                AppPreferences.putBoolean(AppUtils.getContext(), "update", false);
            }else {
                // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory but
                // dropping alpha. On failure the default touxiang image is shown, as in the
                // cache-skipping branch.
                Picasso.with(mainActivity).load(url).config(Bitmap.Config.RGB_565).transform(new CircleTransform()).error(R.mipmap.touxiang).into(fPersonalXriIcon);
            }

        }else {
            // Logged-out texts mirror the else branch in initViews, so both places must change
            // together.
            fPersonalUserTvId.setText("立即登录");
            fPersonalUserTvName.setText("登录可获取更多赚钱机会");
            fPersonalTvMoney.setText("登录查看余额");
            fPersonalXriIcon.setImageResource(R.mipmap.touxiangwic);
        }

    }

    /**
     * Left empty because data requests are sent from initViews, onResume and showLoading instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Sends two independent requests, each with its own RequestContext: the balance one carries
     * the access token and the agent-status one the user id. It does nothing while logged out, so
     * callers need no check.
     */
    protected void requestUserInfo() {
        if (loginBean != null) {
            // 16: user balance request
            RequestContext requestContext = new RequestContext(16);
            requestContext.setAccessToken(loginBean.AccessToken);
            getPresenter().setRequestContext(requestContext);
            // 52: agent status request
            RequestContext requestContext2 = new RequestContext(52);
            requestContext2.setUserid(loginBean.LogonUserID);
            getPresenter().setRequestContext(requestContext2);
        }
    }

    @Override
    protected void showLoading() {
        // super runs first, then both requests are sent again.
        super.showLoading();
        requestUserInfo();
    }

    @Override
    protected void onRetry() {
        // Reads the store again rather than using the field, so a login saved since the last
        // resume is the one retried.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        // Without stored credentials there is nothing to retry, so onLoginRequired is called and
        // no request goes out.
        if (loginBean == null) {
            onLoginRequired();
            return;
        }
        // 24: sign in again with the stored credentials
        RequestContext context = new RequestContext(24);
        context.setUrl(loginBean.LogonUser);
        context.setDesc(loginBean.LogonPassWord);
        context.setAccessToken(loginBean.RefreshToken);
        getPresenter().setRequestContext(context);

    }

    @OnClick({R.id.f_personal_fl_tick, R.id.f_personal_rl_alter_password, R.id.f_personal_rl_money, R.id.f_personal_rl_online_help, R.id.f_personal_rl_player_rebate, R.id.f_personal_rl_rebate_record,R.id.f_personal_rl_withdraw,R.id.f_personal_rl_withdraw_bind,R.id.f_personal_rl_withdraw_record,R.id.f_personal_tv_player_rebate,
            R.id.f_personal_tv_rebate_record,R.id.f_personal_tv_setting,R.id.f_personal_xri_icon,R.id.f_personal_tv_statistical_center,R.id.f_personal_tv_promote_money,R.id.f_personal_user_tv_name,R.id.f_personal_user_ll_login })
    public void onViewClicked(View view) {
        // Logged out: whichever listed view was tapped, LoginActivity opens.
        if (loginBean == null){
            intent = new Intent(mainActivity, LoginActivity.class);
            startActivity(intent);
        }else {
            switch (view.getId()) {
                // Avatar taps fall through to the settings case, so both open SettingActivity.
                case R.id.f_personal_xri_icon:
                case R.id.f_personal_tv_setting://设置
                    startActivity(new Intent(AppUtils.getContext(), SettingActivity.class));
                    break;
                case R.id.f_personal_user_tv_name:
                    // Only role 0 moves MainActivity to its join tab, by checking mainJoin and
                    // showing fragment 2. For agents a tap on the name does nothing.
                    if (userRole == 0) {//开通会员
                        mainActivity.mainJoin.setChecked(true);
                        mainActivity.showFragment(2);
                    }
                    break;

                case R.id.f_personal_tv_promote_money:
                    //文章推广赚钱
                    {
                        Intent promoteIntent = new Intent(AppUtils.getContext(), GeneralizeActivity.class);
                        // The new-task flag lets startActivity work with the context from
                        // AppUtils.getContext(), which need not be an Activity.
                        promoteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(promoteIntent);
                    }
                    break;
                case R.id.f_personal_tv_statistical_center:
                    //统计中心
                    {
                        Intent statisticsIntent = new Intent(AppUtils.getContext(), StatisticsActivity.class);
                        statisticsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(statisticsIntent);
                    }
                    break;
                case  R.id.f_personal_tv_player_rebate:
                    {
                        Intent playerRebateIntent = new Intent(AppUtils.getContext(), PlayerRebateActivity.class);
                        playerRebateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(playerRebateIntent);
                    }
                    break;
                case R.id.f_personal_tv_rebate_record:
                    {
                        Intent rebateRecordIntent = new Intent(AppUtils.getContext(), RebateRecordActivity.class);
                        rebateRecordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(rebateRecordIntent);
                    }
                    break;
                case R.id.f_personal_rl_money:
                    {
                        Intent moneyIntent = new Intent(mainActivity, MeMoneyActivity.class);
                        // If no balance has arrived yet, the Intent carries no "money" extra.
                        if(userBalance != null)  moneyIntent.putExtra("money", userBalance.userMoney);
                        startActivity(moneyIntent);
                    }
                    break;
                case R.id.f_personal_rl_withdraw:
                    {
                        Intent withdrawIntent = new Intent(mainActivity, WithdrawActivity.class);
                        if(userBalance != null)  withdrawIntent.putExtra("money", userBalance.userMoney);
                        startActivity(withdrawIntent);
                    }
                    break;
                case R.id.f_personal_rl_withdraw_bind:
                    startActivity(new Intent(mainActivity, BindingActivity.class));
                    break;
                case R.id.f_personal_rl_withdraw_record:
                    startActivity(new Intent(mainActivity, RecordActivity.class));
                    break;
                // The row and the player-rebate text both open PlayerRebateActivity: the text with
                // the new-task flag and the application context, the row from mainActivity.
                case R.id.f_personal_rl_player_rebate:
                    startActivity(new Intent(mainActivity, PlayerRebateActivity.class));
                    break;
                case R.id.f_personal_rl_rebate_record:
                    intent = new Intent(mainActivity, RebateRecordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.f_personal_fl_tick:

                    startActivity(new Intent(mainActivity, TicklingActivity.class));
                    break;
                case R.id.f_personal_rl_alter_password:
                    startActivity(new Intent(mainActivity, AlertActivity.class));
                    break;
                case R.id.f_personal_rl_online_help:
                    // This local intent hides the field of the same name only inside this case.
                    Intent intent = new Intent(AppUtils.getContext(), PromoteSchoolActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须设置，否则报错
                    AppUtils.getContext().startActivity(intent);
                    break;
            }
        }
    }
   /**
    * Hides the tip view first, then ignores a null result or unbound views. The balance is stored
    * only when it can also be shown.
    */
   public void showUserBalance(final UserBalanceBean userBalance) {
        getTipsView().hide();
        if(userBalance == null) return;
        if(fPersonalTvMoney == null) return;
        this.userBalance = userBalance;
        // userMoney is turned into text, parsed as a float and printed with two decimals, so 12.5
        // shows as "12.50" and 3 as "3.00".
        fPersonalTvMoney.setText(String.format("%.2f", Float.valueOf("" + userBalance.userMoney)));
    }


         /**
          * Request failures go to the base class's handleError unchanged.
          */
         public void onRequestError(HttpExceptionHandle.ResponeThrowable throwable) {
        handleError(throwable);
    }

    /**
     * Re-reads the login so the agent ID shown is current. The role is stored before the view
     * check, so onViewClicked sees it even when the views are unbound.
     */
    public void showPrivilege(MGBBean bean) {
        loginBean = DataSupport.findFirst(LoginBean.class);
        userRole = bean.CheckTaskOrderResult;

        if(fPersonalUserTvName == null) return;
        // Any non-zero role makes the badge visible. With a login present, roles 1 and 2 pick the
        // badge image and show the agent ID, and the join row appears. Other non-zero roles keep
        // the earlier image and name.
        if(userRole != 0){
            fPersonalUserIvPrivilege.setVisibility(View.VISIBLE);
            if (loginBean!=null) {
                if (userRole==1){
                    fPersonalUserIvPrivilege.setImageResource(R.mipmap.oyp);
                    fPersonalUserTvName.setText("代理ID:" + loginBean.LogonUserID);
                }else if (userRole==2){
                    fPersonalUserTvName.setText("代理ID:" + loginBean.LogonUserID);
                    fPersonalUserIvPrivilege.setImageResource(R.mipmap.fp);
                }
                fPersonalLlJoin.setVisibility(View.VISIBLE);
            }
        }else{
            // Role 0: INVISIBLE keeps the badge's space in the layout, GONE removes the join
            // row's, and the name goes back to the prompt set in initViews.
            fPersonalUserIvPrivilege.setVisibility(View.INVISIBLE);
            fPersonalLlJoin.setVisibility(View.GONE);
            fPersonalUserTvName.setText("开通代理加速赚钱>>");
        }
    }
}
