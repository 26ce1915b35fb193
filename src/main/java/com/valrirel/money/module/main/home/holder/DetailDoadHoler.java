/*
 * Shows a download button for one game and drives it from the download manager's state codes, plus
 * two links that open other screens. bindGameInfo, reached through onBindWithActivity, stores the
 * activity and game, reconciles the state with any APK already on disk and paints the button.
 * onButtonClick reads the manager's current state again and then starts, pauses, cancels, installs
 * or opens. Progress arrives through onDownLoadChanged, which filters by package and repaints on
 * the main handler; codes 0 to 6 mean not downloaded, downloading, paused, waiting, failed,
 * finished and installed.
 */
package com.valrirel.money.module.main.home.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.common.factory.DownLoadInfo;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.common.widgets.CirProgressButton;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.ApkInstaller;
import com.valrirel.money.util.DownloadStatusUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.StorageUtils;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.manage.ManageActivity;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;

import java.io.File;
import java.util.List;

/**
 * 详情如下载修饰holer
 */

public class DetailDoadHoler extends BaseHolder implements DownloadManager.DownloadListener2 {

    /**
     * Set only in bindGameInfo; the permission check, the mobile-data dialog and openApp all use
     * it, so onBindWithActivity must run before any click.
     */
    Activity activity;

    @BindView(R.id.item_app_doad_manager)
    TextView itemAppDoadManager;
    @BindView(R.id.item_app_doad_btn)
    CirProgressButton itemAppDoadBtn;
    @BindView(R.id.item_app_doad_qq)
    TextView itemAppDoadQq;
    private HomeBannerBean.GetAPPBannerResultBean bannerInfo;
    /**
     * Game from the latest bindGameInfo call with a non-null argument; updateButton, onButtonClick
     * and onDownLoadChanged all read it, so a bind with a game must come first.
     */
    private DetailBean.GetGameInfoResultBean gameInfo;

    /**
     * bindData only hands the game to showGameInfo, which is empty; the button is filled only
     * through onBindWithActivity.
     */
    @Override
    protected void bindData(Object object) {
        showGameInfo((DetailBean.GetGameInfoResultBean) object);
    }


    @Override
    protected void onBindWithActivity(Object object, Activity activity) {
        bindGameInfo((DetailBean.GetGameInfoResultBean) object, activity);
    }

    /**
     * Keeps only the first banner; a null or empty list leaves bannerInfo unchanged.
     */
    public void setBannerInfo(List<HomeBannerBean.GetAPPBannerResultBean> objects) {
        if (objects != null && !objects.isEmpty()) {
            bannerInfo = objects.get(0);
        }
    }


    protected void showGameInfo(DetailBean.GetGameInfoResultBean getGameInfoResultBean) {

    }

    /**
     * The activity is stored even when gameinfo is null; only a non-null game replaces gameInfo
     * and repaints the button.
     */
    public void bindGameInfo(DetailBean.GetGameInfoResultBean gameinfo, Activity activity) {
        this.activity=activity;
        if (gameinfo != null) {
            this.gameInfo = gameinfo;

            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(this.gameInfo);
            String dirName = StorageUtils.getDirectory("apk");
            String apkName = downLoadInfo.packageName + ".apk";
            File file = new File(dirName, apkName);
            // A file at apk/<package>.apk whose length differs from the long saved under the
            // game's package key counts as unfinished. Unless the manager reports downloading (1),
            // the state becomes paused (2) with the file length as progress, so the button shows
            // "继续下载" with a partial bar. A missing file, or a matching length, keeps the manager's
            // state.
            if (file.exists() && file.length() != AppPreferences.getLong(AppUtils.getContext(), gameInfo._pack)) { // 文件存在,并且长度不一致
                if (downLoadInfo.curState != 1) {
                    downLoadInfo.curState = 2;
                    downLoadInfo.progress = file.length();
                }
            }
            updateButton(downLoadInfo);


        }
    }

    @Override
    public View createView() {
        return View.inflate(AppUtils.getContext(), R.layout.item_detail_doad, null);

    }

    /**
     * Codes outside 0 to 6 leave the button as it was; the reservation flag is read from
     * preferences under the game id followed by "SUB".
     */
    private void updateButton(DownLoadInfo downLoadInfo) {

        boolean isSub = AppPreferences.getBoolean(AppUtils.getContext(), gameInfo._gameid + "SUB", false);

        switch (downLoadInfo.curState) {
            case 0: // 未下载
                // In state 0, _atype 2 shows "开始". Otherwise a _gurl of "1" shows the reservation
                // label, "已预约" once reserved and "预约" before. Any other game shows "下载".
                if (gameInfo._atype == 2) {
                    itemAppDoadBtn.setButtonText("开始").refresh();

                } else {
                    if (gameInfo._gurl.equals("1")) { // 表示可预约
                        if (isSub) {
                            itemAppDoadBtn.setButtonText("已预约").refresh();

                        } else {
                            itemAppDoadBtn.setButtonText("预约").refresh();
                        }
                    } else {
                        itemAppDoadBtn.setButtonText("下载").refresh();
                    }
                }
                break;
            case 1: // 下载中
                itemAppDoadBtn.setButtonBackground(R.drawable.progress_btn);

                // Rounds to the nearest percent by adding 0.5 before truncating: 335 of 1000 gives
                // 33.5 + 0.5 = 34, while 333 gives 33.8, which becomes 33.
                int ratio = (int) ((downLoadInfo.progress * 100f) / downLoadInfo.max + 0.5f);
                itemAppDoadBtn.setButtonText(ratio + "%");
                itemAppDoadBtn.setButtonProgress(ratio).refresh();
                break;
            case 2: // 已暂停
                itemAppDoadBtn.setButtonBackground(R.drawable.progress_btn);
                itemAppDoadBtn.setButtonProgress((int) ((downLoadInfo.progress * 100f) / downLoadInfo.max + 0.5f));
                itemAppDoadBtn.setButtonText("继续下载").refresh();
                break;
            case 3: // 等待下载
                itemAppDoadBtn.setButtonText("等待中...").refresh();
                break;
            case 4: // 下载失败
                itemAppDoadBtn.setButtonText("重试").refresh();
                break;
            case 5: // 下载成功
                itemAppDoadBtn.setButtonBackground(R.drawable.btn_doad_submit);
                itemAppDoadBtn.setButtonText("安装").refresh();
                break;
            case 6: // 已经安装
                itemAppDoadBtn.setButtonBackground(R.drawable.btn_doad_submit);
                itemAppDoadBtn.setButtonText("打开").refresh();
                break;


        }
    }

    /**
     * Returns ConnectivityManager's type for the active network, or -1 when none is active.
     */
    private int getNetworkType() {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null) {
            netType = info.getType();
        }
        return netType;
    }


    /**
     * The manager and promote links start activities from the application context, which requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    @OnClick({R.id.item_app_doad_manager, R.id.item_app_doad_btn, R.id.item_app_doad_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_app_doad_manager:
                Intent manageIntent = new Intent(AppUtils.getContext(), ManageActivity.class);
                manageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.getContext().startActivity(manageIntent);
                break;
            case R.id.item_app_doad_btn:
                onButtonClick();
                break;
            case R.id.item_app_doad_qq:
                Intent intent = new Intent(AppUtils.getContext(), PromoteSchoolActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.getContext().startActivity(intent);
                break;

            default:
                break;
        }
    }


    /**
     * 按钮点击
     */
    public void onButtonClick() {
        // Nothing happens without storage permission; the state is read fresh from the manager, so
        // the action follows the manager's current state rather than the button's label.
        if (GeneralizeMoneyApp.checkAndRequestPermissions(activity)) {

            DownLoadInfo downLoadInfo = DownloadManager.getInstance().createDownLoadInfo(gameInfo);
            // States 0, 2 and 4 start or resume, 1 pauses, 3 cancels the queued download, 5
            // installs the file and 6 opens the installed app.
            switch (downLoadInfo.curState) {
                case 0: // 开始下载
                    startDownload(downLoadInfo);
                    break;
                case 1:
                    pauseDownload(downLoadInfo);
                    break;
                case 2:
                    LogUtils.log("暂停下载:" + Thread.currentThread().getName());
                    startDownload(downLoadInfo);
                    break;
                case 3: // 等待下载
                    cancelDownload(downLoadInfo);
                    break;
                case 4: // 下载失败
                    startDownload(downLoadInfo);
                    break;
                case 5: // 下载成功
                    installApk(downLoadInfo);
                    break;
                case 6: // 已经安装
                    openApp(downLoadInfo);
                    break;

                default:
                    break;
            }
        } else {
            Toast.makeText(AppUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
            GeneralizeMoneyApp.checkAndRequestPermissions(activity);
        }

    }

    // 消息框同意状态
    public boolean downloadConfirmed;

    /**
     * Only the positive button starts the download, and the negative one clears downloadConfirmed.
     * show() returns at once, so the value returned is downloadConfirmed as it stood before the
     * user answers; startDownload ignores it.
     */
    private boolean confirmMobileDownload(final DownLoadInfo downLoadInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setTitle("友情提示");  //提示框标题
        builder.setMessage("亲,当前网络处于非WIFI状态,确定下载吗??");  //提示内容；

        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.cancel();
            downloadConfirmed = false;

        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.cancel();
            //开始下载
            DownloadManager.getInstance().startDownload(downLoadInfo);

        });
        builder.show();//显示提示框

        return downloadConfirmed;
    }

    AlertDialog alertDialog;

    /**
     * 打开APP
     *
     * @param downLoadInfo
     */
    private void openApp(DownLoadInfo downLoadInfo) {
        if (activity != null){
            ApkInstaller.openApp(activity, downLoadInfo.packageName);
        }
    }

    /**
     * 安装APP
     *
     * @param downLoadInfo
     */
    private void installApk(DownLoadInfo downLoadInfo) {

        // Uses the same apk/<package>.apk path that bindGameInfo checks.
        String dirName = StorageUtils.getDirectory("apk");
        String apkName = downLoadInfo.packageName + ".apk";
        File file = new File(dirName, apkName);
        ApkInstaller.installApk(AppUtils.getContext(), file);
    }

    private void cancelDownload(DownLoadInfo downLoadInfo) {

        DownloadManager.getInstance().cancelDownload(downLoadInfo);

    }

    /**
     * 暂停下载
     *
     * @param downLoadInfo
     */

    private void pauseDownload(DownLoadInfo downLoadInfo) {


        DownloadManager.getInstance().pauseDownload(downLoadInfo);
    }


    /**
     * 开始下载
     *
     * @param downLoadInfo
     */
    private void startDownload(DownLoadInfo downLoadInfo) {
        // Reservable games, marked by a _gurl of "1", have no package, so starting does nothing
        // for them in any state.
        if ("1".equals(gameInfo._gurl)) return; // 预约的游戏没有安装包

        // Type 0 is ConnectivityManager.TYPE_MOBILE, so mobile data asks first; no network (-1)
        // and every other type start at once.
        if (getNetworkType() == 0) { // 移动流量
            confirmMobileDownload(downLoadInfo);
        } else { // 无网/wifi
            DownloadManager.getInstance().startDownload(downLoadInfo);
        }
    }


    @Override
    public void onDownLoadChanged(DownLoadInfo downLoadInfo) {

        if (downLoadInfo.packageName.equals(gameInfo._pack)) {
            DownloadStatusUtils.showDownloadState(downLoadInfo);



            // updateButton changes views, so it is posted to the main handler instead of running
            // on the callback's thread.
            GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateButton(downLoadInfo);
                }
            });

        }
    }

    @Override
    public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> gamebean) {

    }
}
