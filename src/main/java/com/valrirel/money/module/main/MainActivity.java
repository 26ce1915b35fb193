/*
 * Hosts the main screen: a bottom radio bar switches among four lazily created fragments in one
 * container. It also handles banner-driven navigation and a banner popup shown at most once a day.
 * On start, initViews either opens the screen a banner in the launching intent points to or
 * prepares the popup request, and it always prepares the request that decides whether the opean
 * clothing tab is shown. MainPresenter answers through showBannerOnce,
 * updateOpenClothingVisibility and showError. The resumed flag from onPause and onResume decides
 * whether the popup is actually shown.
 */
package com.valrirel.money.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.HomeFragment;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.classify.ClassifyFragment;
import com.valrirel.money.module.main.home.detail.AppDetailActivity;
import com.valrirel.money.module.main.join.JoinFragment;
import com.valrirel.money.module.main.person.PersonalFragment;
import com.valrirel.money.module.main.web.EventActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.iapppay.sdk.main.IAppPay;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import org.litepal.crud.DataSupport;

@BindPresenter( presenterClass = MainPresenter.class )
public class MainActivity extends BaseActivity<MainPresenter> {


    /**
     * Shared by every branch of the banner switch in initViews; it holds the last intent started
     * there.
     */
    private Intent intent;

    /**
     * Back needs two presses within 2000 ms: the first only shows a toast and records its time,
     * and a press within 2000 ms of it finishes. For example, presses at 10,000 and 11,500 ms
     * differ by 1,500, so the second finishes; at 10,000 and 12,500 the second only toasts again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
            // Returning true keeps the default back handling from also finishing the activity.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, keyEvent);
        }
        return result;
    }

    /**
     * Millisecond time of the last back press that showed the toast; it starts at 0, so the very
     * first press always toasts.
     */
    private double lastBackPressTime;

    private HomeFragment homeFragment;
    private ClassifyFragment classifyFragment;
    private PersonalFragment personalFragment;
    private JoinFragment joinFragment;
    private FragmentManager fragmentManager;
    @BindView( R.id.main_home )
    RadioButton mainHome;
    @BindView( R.id.main_opean_clothing )
    RadioButton mainOpeanClothing;
    @BindView( R.id.main_join )
    public RadioButton mainJoin;
    @BindView( R.id.main_personal )
    RadioButton mainPersonal;
    @BindView( R.id.main_rg )
    RadioGroup mainRg;
    @BindView( R.id.main_stats )
    RadioButton mainStats;

    @BindView( R.id.contentLayout )
    FrameLayout contentLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        IAppPay.init(this, 1, "YOUR_IAPPPAY_APP_ID");
        // A banner passed in the launching intent decides where to go right away; without one, the
        // popup request is prepared instead.
        HomeBannerBean.GetAPPBannerResultBean bean = ( HomeBannerBean.GetAPPBannerResultBean ) getIntent()
                .getSerializableExtra("bean");
        //按广告位置跳转
        if (bean != null) {
            // A stored LoginBean row found through LitePal counts as logged in; null sends places
            // 0 to 5 to LoginActivity instead.
            LoginBean login = DataSupport.findFirst(LoginBean.class);
            // Places 0 to 3 open the app detail page, and 5 and 6 open EventActivity with the
            // banner link; any other place, such as 4, starts nothing.
            switch (bean.place) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (login != null) {
                        // Started through AppUtils.getContext() with FLAG_ACTIVITY_NEW_TASK, which
                        // Android requires when the starting context is not an activity. The gid
                        // is sent twice as text, so gid 42 becomes "42" under both gid and id.
                        intent = new Intent(AppUtils.getContext(), AppDetailActivity.class);
                        intent.putExtra("_uid", login.LogonUserID);
                        intent.putExtra("gid", "" + bean.gid);
                        intent.putExtra("id", "" + bean.gid);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getContext().startActivity(intent);
                    }
                    break;
                case 5:
                    if (login != null) {
                        intent = new Intent(AppUtils.getContext(), EventActivity.class);
                        intent.putExtra("ID", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", bean.bhref);
                        AppUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.getContext().startActivity(intent);
                    }
                    break;
                case 6:
                    // Place 6 skips the login check, also passes place along, and starts from this
                    // activity rather than through AppUtils.getContext().
                    intent = new Intent(AppUtils.getContext(), EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", bean.bhref);
                    intent.putExtra("place", bean.place);
                    startActivity(intent);
                    break;
            }
        } else {
            // Prepares MainPresenter's request 3 with atype 41, whose answer goes to
            // showBannerOnce; this happens only when no banner came with the intent.
            RequestContext requestContext = new RequestContext(3);
            requestContext.setAtype(41);
            getPresenter().setRequestContext(requestContext);
        }

        // Prepares request 54 with atype 45 whether or not a banner came in; its answer sets the
        // opean clothing tab's visibility.
        RequestContext requestContext = new RequestContext(54);
        requestContext.setAtype(45);
        getPresenter().setRequestContext(requestContext);
        // showFragment uses this manager, so it must be set before the call below.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // After a recreation the manager has restored the fragments added before; they are found
        // again by tag.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
        classifyFragment = (ClassifyFragment) fragmentManager.findFragmentByTag("classify");
        joinFragment = (JoinFragment) fragmentManager.findFragmentByTag("join");
        personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("personal");
        // Home is shown and its button checked so that the bar and the visible fragment agree at
        // start.
        showFragment(0);
        mainHome.setChecked(true);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Results are also passed to UMShareAPI after the default handling, so share flows started
     * from this activity receive them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows at most one popup per date string from DateUtils, using only the first banner and only
     * when it has a small picture. If the stored Alert_dialog value equals today's string, nothing
     * happens; if it is empty or differs, the dialog is built and today's string is stored. The
     * date is stored even when the activity is paused and the dialog is not shown, so no second
     * try happens that day.
     */
    public void showBannerOnce(HomeBannerBean bannerBeans) {
        if (bannerBeans.GetAPPBannerResult != null && !bannerBeans.GetAPPBannerResult.isEmpty()
                && !TextUtils.isEmpty(bannerBeans.GetAPPBannerResult.get(0).smallpic)) {
            String nowdata = DateUtils.getCurrentDate();
            String str = AppPreferences.getString(AppUtils.getContext(), "Alert_dialog");
            if (TextUtils.isEmpty(str) || !str.equals(nowdata)) {
                showBannerDialog(bannerBeans.GetAPPBannerResult.get(0));
                AppPreferences.putString(AppUtils.getContext(), "Alert_dialog", nowdata);
            }
        }
    }

    private void showBannerDialog(HomeBannerBean.GetAPPBannerResultBean bannerListBean) {
        // The dialog reuses the item_dialog_bind_phone layout: gb closes it, xyb is hidden and
        // dunp shows the banner picture.
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_bind_phone);
        ImageView smallImageView = ( ImageView ) dialog.findViewById(R.id.item_dialog_bind_phone_gb);
        ImageView pic1ImageView = ( ImageView ) dialog.findViewById(R.id.item_dialog_bind_phone_xyb);
        ImageView pic2ImageView = ( ImageView ) dialog.findViewById(R.id.item_dialog_bind_phone_dunp);
        dialog.setCanceledOnTouchOutside(true);
        // resumed is false between onPause and onResume; then the dialog is built but not shown.
        if (resumed) {
            dialog.show();
        }
        // Color 0 is fully transparent, so only the layout's own content is drawn; the window is
        // then sized to 350 by 450 dp at 90 percent opacity.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AppUtils.dipToPx(350);
        lp.height = AppUtils.dipToPx(450);
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        smallImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        pic1ImageView.setVisibility(View.GONE);
        // The hb image is shown while loading and when loading fails.
        Picasso.with(this).load(bannerListBean.smallpic).placeholder(R.mipmap.hb).error(R.mipmap.hb).into(pic2ImageView);
        pic2ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Started from this activity, so no new-task flag is needed here.
                Intent intent = new Intent(AppUtils.getContext(), EventActivity.class);
                intent.putExtra("place", bannerListBean.place);
                intent.putExtra("url", bannerListBean.bhref);
                MainActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Maps each bar button to a showFragment index; stats (3) and personal (4) both lead to the
     * personal fragment.
     */
    @OnClick( { R.id.main_home, R.id.main_opean_clothing, R.id.main_join, R.id.main_personal, R.id.main_stats } )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_home:
                showFragment(0);
                break;
            case R.id.main_opean_clothing:
                showFragment(1);
                break;
            case R.id.main_join:
                showFragment(2);
                break;
            case R.id.main_stats:
                showFragment(3);
                break;
            case R.id.main_personal:
                showFragment(4);
                break;
        }
    }

    /**
     * Hides every fragment created so far, then shows the requested one, adding it on first use
     * under the tag that initViews looks up after a recreation. Indexes 3 and 4 share one
     * fragment, and any other index leaves everything hidden.
     */
    public void showFragment(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先将所有的Fragment隐藏，防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    // 如果该Fragment为空，则创建一个并添加到界面上
                    homeFragment = HomeFragment.newInstance(getString(R.string.m_home_name));
                    transaction.add(R.id.contentLayout, homeFragment, "home");
                } else {
                    // 如果该Fragment不为空，则直接将它显示出来
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (classifyFragment == null) {
                    // 如果该Fragment为空，则创建一个并添加到界面上
                    classifyFragment = ClassifyFragment.newInstance(getString(R.string.m_kf_name));
                    transaction.add(R.id.contentLayout, classifyFragment, "classify");
                } else {
                    // 如果该Fragment不为空，则直接将它显示出来
                    transaction.show(classifyFragment);
                }
                break;
            case 2:
                if (joinFragment == null) {
                    // 如果该Fragment为空，则创建一个并添加到界面上
                    joinFragment = JoinFragment.createInstance(getString(R.string.m_join_name));
                    transaction.add(R.id.contentLayout, joinFragment, "join");
                } else {
                    // 如果该Fragment不为空，则直接将它显示出来
                    transaction.show(joinFragment);
                }
                break;
            case 3:
            case 4:
                if (personalFragment == null) {
                    // 如果该Fragment为空，则创建一个并添加到界面上
                    personalFragment = PersonalFragment.newInstance(getString(R.string.m_personal_name));
                    transaction.add(R.id.contentLayout, personalFragment, "personal");
                } else {
                    // 如果该Fragment不为空，则直接将它显示出来
                    transaction.show(personalFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw when called after the state was saved, but a
        // change committed then can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments not created yet are still null and are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        }
        if (joinFragment != null) {
            transaction.hide(joinFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }


    /**
     * Starts true, so a dialog built before the first onResume is still shown; onPause clears it
     * before calling the base class.
     */
    private boolean resumed = true;

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    /**
     * Shows the error's message for a failure of either banner request.
     */
    public void showError(HttpExceptionHandle.ResponeThrowable throwable) {
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The tab is hidden when the list is null or empty.
     */
    public void updateOpenClothingVisibility(HomeBannerBean bannerListBean) {
        if (bannerListBean.GetAPPBannerResult == null || bannerListBean.GetAPPBannerResult.isEmpty()) {
            mainOpeanClothing.setVisibility(View.GONE);
        } else {
            mainOpeanClothing.setVisibility(View.VISIBLE);
        }
    }
}
