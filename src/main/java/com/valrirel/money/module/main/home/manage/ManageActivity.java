/*
 * Screen with two pages, game management and download management, switched by a segmented tab bar
 * and a ViewPager that keep each other in step. It also shows a badge with the count of stored
 * game records and a bar showing data-partition usage. initViews reads the records for the badge,
 * creates both fragments once, links tab to pager and pager to tab, then calls showStorage. While
 * resumed it listens to DownloadManager and refreshes the badge in onGameListChanged. The edit
 * button swaps its label between 编辑 and 取消 and forwards the change to editListener, which
 * DownloadManageFragment registers from its initViews.
 */
package com.valrirel.money.module.main.home.manage;

import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.base.BaseFragmentPagerAdapter;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.factory.DownLoadInfo;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.common.widgets.ProgressButton;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.ViewUtils;
import com.valrirel.money.module.main.home.bean.DetailBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 游戏管理
 */
@BindPresenter(presenterClass = ManageActivityBase.class)
public class ManageActivity extends BaseActivity<ManageActivityBase> implements DownloadManager.DownloadListener2{
  /**
   * Stays null until setEditListener is called.
   */
  public EditListener editListener;
  @BindView(R.id.act_manage_back)
  ImageView actManageBack;
  @BindView(R.id.act_manage_fl_back)
  FrameLayout actManageFlBack;
  @BindView(R.id.act_manage_tabs)
  SegmentTabLayout actManageTabs;
  @BindView(R.id.act_manage_viewPager)
  ViewPager actManageViewPager;
  @BindView(R.id.manage_pb)
  ProgressButton managePb;
  @BindView(R.id.act_manage_fl_iv_xz)
  FrameLayout actManageFlIvXz;
  @BindView(R.id.act_manage_iv_xz)
  TextView actManageIvXz;
  @BindView(R.id.act_manage_down_size)
  TextView actManageDownSize;

  /**
   * The list order sets the page positions: 0 is the manage page and 1 is the download page, which
   * is why the edit button shows only at position 1.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private View decorView;
  /**
   * Read from resources; it needs at least two entries, since titles[0] and titles[1] are indexed
   * directly.
   */
  private String[] titles;
  private ManageFragment manageFragment;
  private DownloadManageFragment downloadFragment;
  @BindView(R.id.manage_fl)
  FrameLayout manageFl;

  /**
   * Only one listener slot exists, so a later call replaces the earlier listener.
   */
  public void setEditListener(EditListener listener) {
    this.editListener = listener;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.act_manage;
  }

  @Override
  protected void initViews() {
    List<DetailBean.GetGameInfoResultBean> games = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
    if (games != null && games.size() > 0) {
      actManageDownSize.setText(games.size() + "");
      actManageDownSize.setVisibility(View.VISIBLE);
    } else {
      actManageDownSize.setVisibility(View.GONE);

    }
    // Kept so the tab and pager views can be looked up again if their bound fields have been
    // nulled.
    decorView = getWindow().getDecorView();
    titles = AppUtils.getStringArray(R.array.manage_titles);
    if (manageFragment == null) {
      //游戏管理
      manageFragment = ManageFragment.newInstance(titles[0]);
    }
    if (downloadFragment == null) {
      //下载管理
      downloadFragment = DownloadManageFragment.newInstance(titles[1]);
    }

    // This guard keeps the fragments from being added to the pager list twice if either is already
    // attached.
    if (!manageFragment.isAdded() && !downloadFragment.isAdded()) {
      //添加Fragment
      fragments.add(manageFragment);
      fragments.add(downloadFragment);
      ManageAdapter adapter = new ManageAdapter(getSupportFragmentManager(), titles, fragments);
      actManageViewPager.setAdapter(adapter);
      //保持两个fragment缓存
      actManageViewPager.setOffscreenPageLimit(2);
      actManageTabs.setTabData(titles);
      actManageTabs.setOnTabSelectListener(new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
          // The edit button is shown only on the download page.
          if (position == 1) {
            actManageFlIvXz.setVisibility(View.VISIBLE);

          } else {
            actManageFlIvXz.setVisibility(View.GONE);

          }
          if (actManageViewPager == null) {
            actManageViewPager = (ViewPager) ViewUtils.findView(decorView, R.id.act_manage_viewPager);
          }
          actManageViewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
      });

      actManageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          if (actManageTabs == null) {
            actManageTabs = (SegmentTabLayout) ViewUtils.findView(decorView, R.id.act_manage_tabs);
          }
          actManageTabs.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });
      actManageViewPager.setCurrentItem(0);
    }
    // Runs whether or not the pager was set up in this call.
    showStorage();

  }

  @Override
  public void onResume() {
    DownloadManager.getInstance().addListener(this);
    // Pushes the current records to every listener registered at this moment, this activity
    // included, so the badge refreshes as soon as the screen resumes.
    DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));

    super.onResume();
  }

  @Override
  public void onPause() {
    DownloadManager.getInstance().removeListener(this);
    super.onPause();
  }

  @Override
  public void onDownLoadChanged(DownLoadInfo downLoadInfo) {

  }

  @Override
  public void onGameListChanged(final List<DetailBean.GetGameInfoResultBean> list) {
    // The update is posted to the main handler because the callback can come from another thread.
    // The null check skips it once the views have been unbound.
    GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        if (actManageDownSize != null) {
          if (list != null && list.size() > 0) {
            actManageDownSize.setText(list.size() + "");
            actManageDownSize.setVisibility(View.VISIBLE);
          } else {
            actManageDownSize.setVisibility(View.GONE);

          }
        }
      }
    });
  }

  @OnClick({R.id.act_manage_fl_back, R.id.act_manage_fl_iv_xz})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.act_manage_fl_back:
        finish();
        break;
      case R.id.act_manage_fl_iv_xz:
        // The mode is read from the button label. Example: label 编辑 becomes 取消 and enterEditMode
        // is called; any other label becomes 编辑 and exitEditMode is called. editListener must have
        // been set by then, or this throws NullPointerException.
        if ("编辑".equals(actManageIvXz.getText().toString().trim())) {
          actManageIvXz.setText("取消");
          editListener.enterEditMode();
        } else {
          actManageIvXz.setText("编辑");
          editListener.exitEditMode();
        }
        break;
    }
  }

  class ManageAdapter extends BaseFragmentPagerAdapter<Fragment> {
    public ManageAdapter(FragmentManager fm, String[] types, List<Fragment> fragments) {
      super(fm, types, fragments);
    }
  }

  /**
   * Example: total 64 GB and free 16 GB give 48 GB used, so progress is 48 * 100 / 64 = 75. If
   * total and free are both 0, the division yields NaN, and the int cast makes that 0.
   */
  private void showStorage() {
    File dataDirectory = Environment.getDataDirectory();
    long totalSpace = dataDirectory.getTotalSpace();
    long freeSpace = dataDirectory.getFreeSpace();
    long usedSpace = totalSpace - freeSpace;
    managePb.setProgress((int) (usedSpace * 100.0f / totalSpace));
    managePb.setText("已用" + Formatter.formatFileSize(this, usedSpace) + "/可用" + Formatter.formatFileSize(this, freeSpace));
    managePb.setTextColor(Color.parseColor("#ffffff"));
    managePb.setTextSize(11);
    managePb.setGravity(Gravity.CENTER);

  }

  /**
   * Callbacks fired from onViewClicked when the edit button's label is toggled.
   */
  public interface EditListener{

    void enterEditMode();

    void exitEditMode();
  }
}
