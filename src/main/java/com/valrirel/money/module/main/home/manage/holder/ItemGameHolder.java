/*
 * Renders one game row from a DetailBean game record: icon, name, discount badge, a rebate note
 * with tags, and an action icon and progress bar driven by the game's download state. bindGame
 * stores the game and the activity, fills the views, and gets a DownLoadInfo from DownloadManager.
 * It then adjusts that info for a partly written APK on disk and passes it to updateStatus. Clicks
 * on the action icon go through onDownloadClick, which maps the current state to start, pause,
 * cancel, install or open; the close icon asks for confirmation before cancelling. As a
 * DownloadListener2, the holder keeps only changes for its own package and redraws on the main
 * thread. gameInfo and activity are set only by bindGame, so clicks and callbacks need a bind
 * through onBindWithActivity first.
 */
package com.valrirel.money.module.main.home.manage.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.GeneralizeMoneyApp;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.common.factory.DownLoadInfo;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.common.widgets.ProgressView;
import com.valrirel.money.util.ApkInstaller;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DownloadStatusUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.StorageUtils;
import com.valrirel.money.module.main.home.bean.DetailBean;

import java.io.File;
import java.util.List;

public class ItemGameHolder extends BaseHolder
        implements DownloadManager.DownloadListener2 {

    @BindView(R.id.item_game_close)
    ImageView itemGameClose;
    @BindView(R.id.item_game_iv)
    ImageView itemGameIv;
    @BindView(R.id.item_game_iv_gurl)
    ImageView itemGameIvGurl;
    @BindView(R.id.item_game_name)
    TextView itemGameName;
    @BindView(R.id.item_game_zhe)
    TextView itemGameZhe;
    @BindView(R.id.item_home_pv)
    ProgressView itemHomePv;

    /**
     * Cleared when the mobile-data dialog is cancelled; showWifiDialog returns its value.
     */
    public boolean wifiConfirmed;
    private DetailBean.GetGameInfoResultBean gameInfo;
    private Activity activity;
    /**
     * Last percentage computed by updateStatus, kept between calls.
     */
    private int progressPercent;

    /**
     * Subclass hook. bindData goes here without an activity, so activity stays unset unless
     * onBindWithActivity was used.
     */
    protected void onBindGame(DetailBean.GetGameInfoResultBean gameInfo) {
        //subclass implement
    }

    @Override
    protected void bindData(Object data) {
        // Only calls the subclass hook; gameInfo and activity are left untouched.
        onBindGame((DetailBean.GetGameInfoResultBean) data);
    }

    @Override
    protected void onBindWithActivity(Object data, Activity activity) {
        bindGame((DetailBean.GetGameInfoResultBean) data, activity);
    }

    protected void bindGame(DetailBean.GetGameInfoResultBean gameInfo, Activity activity) {
        this.gameInfo = gameInfo;
        this.activity = activity;
        // Defaults set before the state is known; updateStatus below overwrites the icon and the
        // progress visibility.
        itemGameIvGurl.setImageResource(R.mipmap.xz);
        itemHomePv.setIsShow(false);
        //1.设置图标
        Glide.with(AppUtils.getContext()).load(gameInfo._gicon)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .animate(R.anim.image_alpha_in)
                .placeholder(R.mipmap.gameic)
                .error(R.mipmap.gameic)
                .into(itemGameIv);
        //2.设置名字
        itemGameName.setText(gameInfo._gname);
        //3.设置折扣
        if (gameInfo._atype == 1 || gameInfo._atype == 2) {//新游和首发共用一张背景

            // With _isbt 1, a value of 100 shows no text and a dedicated background image instead
            // of a discount.
            if (gameInfo._isbt == 1) {//表态
                if (gameInfo._agio == 100) {
                    itemGameZhe.setText("");
                    itemGameZhe.setBackgroundResource(R.mipmap.btbyxp1);
                } else {
                    itemGameZhe.setVisibility(View.VISIBLE);
                    // Float division gives one decimal place, e.g. 75 shows "7.5折".
                    itemGameZhe.setText(gameInfo._agio / 10f + "折");
                    itemGameZhe.setBackgroundResource(R.mipmap.zhe);
                }

            } else {//不表态
                itemGameZhe.setVisibility(View.VISIBLE);
                itemGameZhe.setBackgroundResource(R.mipmap.zhe);
                if (gameInfo._agio == 100) {
                    // 100 uses integer division so it reads "10 折" rather than "10.0折".
                    itemGameZhe.setText(gameInfo._agio / 10 + " " + "折");
                } else {
                    itemGameZhe.setText(gameInfo._agio / 10f + "折");
                }
            }

        } else {//平时的折扣
            // Same rules as above, but applied to _fagio and using the btbyxp background for 100.
            if (gameInfo._isbt == 1) {
                if (gameInfo._fagio == 100) {
                    itemGameZhe.setText("");
                    itemGameZhe.setBackgroundResource(R.mipmap.btbyxp);
                } else {
                    itemGameZhe.setVisibility(View.VISIBLE);
                    itemGameZhe.setText(gameInfo._fagio / 10f + "折");
                    itemGameZhe.setBackgroundResource(R.mipmap.zhe);
                }


            } else {//不表态
                itemGameZhe.setVisibility(View.VISIBLE);
                itemGameZhe.setBackgroundResource(R.mipmap.zhe);
                if (gameInfo._fagio == 100) {
                    itemGameZhe.setText(gameInfo._fagio / 10 + " 折");
                } else {
                    itemGameZhe.setText(gameInfo._fagio / 10f + "折");
                }

            }

        }
        //4.显示提示
        itemHomePv.setmTvNote_Size("开通代理可返" + gameInfo.scale + "%");
        // The tag string is split on literal pipes, one tag per part. When it is null nothing is
        // set, so the progress view keeps the tags it already had.
        if (gameInfo._tag != null) {
            String[] tags = gameInfo._tag.split("[|]");
            itemHomePv.setmTvNote_tag(tags);
        }

        itemHomePv.setmTvNote_aword(gameInfo._aword);
        //5.设置状态
        DownLoadInfo downLoadInfo = DownloadManager.getInstance()
                .createDownLoadInfo(this.gameInfo);
        //安装包存在但未下载完成时,标记为暂停状态
        String downloadPath = StorageUtils.getDirectory("apk");
        //创建一个文件
        File apk = new File(downloadPath, downLoadInfo.packageName + ".apk");
        //判断存储大小和当前进度
        if (apk.exists() && apk.length() != AppPreferences.getLong(AppUtils.getContext(), this.gameInfo._pack)) {
            // If <package>.apk exists but its length differs from the value saved under the
            // package name, the download is treated as partial. Unless it is downloading (1) or
            // waiting (3), it is shown as paused (2), with progress set to the bytes on disk.
            if (downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                downLoadInfo.curState = 2;
                downLoadInfo.progress = apk.length();
            }
        }
        // Must follow the adjustment above so that the partial-file state is what gets drawn.
        updateStatus(downLoadInfo);
    }

    @Override
    public View createView() {
        // Inflated with the application context and no parent.
        return View.inflate(AppUtils.getContext(), R.layout.item_home_game, null);
    }

    //==================================================================================
    //                      更新状态
    //==================================================================================

    private void updateStatus(DownLoadInfo downLoadInfo) {
        // The reservation flag is read from preferences under the game id plus "SUB"; it affects
        // only the not-downloaded icon for reservable games.
        boolean isSub = AppPreferences.getBoolean(AppUtils.getContext(), gameInfo._gameid + "SUB", false);
        switch (downLoadInfo.curState) {
            case 0://未下载
                itemHomePv.setIsShow(false);
                // _atype 3 and 2 each get their own icon. Other games show the reserved or the
                // reserve icon when _gurl is "1", and the download icon otherwise.
                if (gameInfo._atype == 3) {
                    itemGameIvGurl.setImageResource(R.mipmap.ckic);
                } else if (gameInfo._atype == 2) {
                    itemGameIvGurl.setImageResource(R.mipmap.kais);
                } else {
                    if (gameInfo._gurl.equals("1")) {//未下载,有预约
                        if (isSub) {
                            itemGameIvGurl.setImageResource(R.mipmap.yyy);
                        } else {
                            itemGameIvGurl.setImageResource(R.mipmap.yy);
                        }
                    } else {//未下载,无预约
                        itemGameIvGurl.setImageResource(R.mipmap.xz);

                    }
                }

                break;
            case 1://下载中
                itemHomePv.setProgressEnable(true);
                itemHomePv.setIsShow(true);
                itemGameIvGurl.setImageResource(R.mipmap.xzz);
                // Rounds to the nearest percent, e.g. progress 3 of max 8 gives 37.5 + 0.5 = 38.
                // With max 0 the float result is NaN or infinity, which the int cast turns into 0
                // or Integer.MAX_VALUE.
                progressPercent = (int) (downLoadInfo.progress * 100f / downLoadInfo.max + 0.5f);
                itemHomePv.setNote1(progressPercent + "%");
                itemHomePv.setMax(100);
                itemHomePv.setProgress(progressPercent);
                itemHomePv.setNote2("正在下载");
                break;
            case 2://已暂停
                itemHomePv.setProgressEnable(true);
                progressPercent = (int) (downLoadInfo.progress * 100f / downLoadInfo.max + 0.5f);
                itemHomePv.setNote1(progressPercent + "%");
                itemHomePv.setIsShow(true);
                itemHomePv.setProgress(progressPercent);
                itemHomePv.setNote2("已暂停");
                itemGameIvGurl.setImageResource(R.mipmap.jx);

                break;
            case 3://等待
                itemHomePv.setProgressEnable(true);
                progressPercent = (int) (downLoadInfo.progress * 100f / downLoadInfo.max + 0.5f);
                itemHomePv.setNote1(progressPercent + "%");
                itemHomePv.setIsShow(true);
                itemHomePv.setProgress(progressPercent);
                itemHomePv.setIsShow(true);
                itemHomePv.setNote2("等待");
                itemGameIvGurl.setImageResource(R.mipmap.ddz);
                break;
            case 4://下载失败
                // The on-disk length of a partial APK replaces the stored progress before the
                // percentage is computed, so the bar shows how much of the file is actually kept.
                String downloadPath = StorageUtils.getDirectory("apk");
                File apk = new File(downloadPath, downLoadInfo.packageName + ".apk");
                if (apk.exists() && apk.length() != AppPreferences.getLong(AppUtils.getContext(), gameInfo._pack)) {
                    downLoadInfo.progress = apk.length();
                }
                itemHomePv.setIsShow(true);
                progressPercent = (int) (downLoadInfo.progress * 100f / downLoadInfo.max + 0.5f);
                itemHomePv.setNote1(progressPercent + "%");
                itemHomePv.setProgress(progressPercent);
                itemHomePv.setNote2("下载失败");

                itemGameIvGurl.setImageResource(R.mipmap.cs);
                break;
            case 5://已下载,待安装
                itemHomePv.setIsShow(false);
                itemGameIvGurl.setImageResource(R.mipmap.az);
                break;
            case 6://已安装
                itemHomePv.setIsShow(false);
                itemGameIvGurl.setImageResource(R.mipmap.dk);

                break;
            // Unknown states leave the views as they were.
            default:

                break;
        }
    }

    /**
     * Returns the active network's ConnectivityManager type, where 0 is TYPE_MOBILE, or -1 when
     * there is no active network.
     */
    private int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppUtils
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = manager.getActiveNetworkInfo();
        int netType = -1;
        if (info != null) {
            netType = info.getType();
        }

        return netType;
    }

    @OnClick({R.id.item_game_close, R.id.item_game_iv_gurl})
    public void onClick(View view) {
        // The click asks DownloadManager again for the game's DownLoadInfo instead of keeping the
        // one from bindGame.
        DownLoadInfo downLoadInfo = DownloadManager.getInstance()
                .createDownLoadInfo(gameInfo);
        switch (view.getId()) {
            case R.id.item_game_iv_gurl:
                //1.判断当前状态
                onDownloadClick(downLoadInfo);
                break;
            case R.id.item_game_close:
                confirmDelete(downLoadInfo);
                break;

        }
    }

    /**
     * 下载按钮点击事件
     */
    public void onDownloadClick(DownLoadInfo downLoadInfo) {

        LogUtils.debug("当前线程为:" + Thread.currentThread().getName());

        // Actions run only when the permission check passes; otherwise a toast asks for storage
        // permission and the request is repeated.
        if (GeneralizeMoneyApp.checkAndRequestPermissions(activity)) {

            // Not downloaded (0), paused (2) and failed (4) start the download; downloading (1)
            // pauses it; waiting (3) cancels the task; 5 installs and 6 opens. Any other value
            // does nothing.
            switch (downLoadInfo.curState) {
                case 0:
                    startDownload(downLoadInfo);
                    break;
                case 1:
                    pauseDownload(downLoadInfo);
                    break;

                case 2:
                    startDownload(downLoadInfo);
                    break;

                case 3:
                    deleteTask(downLoadInfo);
                    break;

                case 4:
                    startDownload(downLoadInfo);
                    break;

                case 5:
                    installApk(downLoadInfo);
                    break;

                case 6:
                    openApp(downLoadInfo);
                    break;

            }
        } else {
            Toast.makeText(AppUtils.getContext(), "亲,需要同意存储权限哦", Toast.LENGTH_SHORT).show();
            GeneralizeMoneyApp.checkAndRequestPermissions(activity);

        }
    }

    /**
     * 提示是否删除游戏
     */
    protected void confirmDelete(final DownLoadInfo info) {
        // Uses the activity stored by bindGame as the dialog context.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("\n" + "是否删除" + gameInfo._gname + "的下载任务及安装包?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming cancels the task through DownloadManager; the negative button only
                // closes the dialog.
                deleteTask(info);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //===========================打开app============================
    private void openApp(DownLoadInfo downLoadInfo) {
        // 启动app
        ApkInstaller.openApp(activity, downLoadInfo.packageName);
    }

    //===========================安装============================
    private void installApk(DownLoadInfo downLoadInfo) {
        String downloadPath = StorageUtils.getDirectory("apk");
        // Installs from the same <package>.apk path that bindGame checks for a partial file.
        File apk = new File(downloadPath, downLoadInfo.packageName + ".apk");
        ApkInstaller.installApk(activity, apk);
    }

    //===========================删除任务============================
    private void deleteTask(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().cancelDownload(downLoadInfo);
    }

    //===========================暂停============================
    private void pauseDownload(DownLoadInfo downLoadInfo) {
        DownloadManager.getInstance().pauseDownload(downLoadInfo);
    }

    //===========================开始下载============================
    private void startDownload(DownLoadInfo downLoadInfo) {
        // Reservable games (_gurl "1") never start a download from here.
        if ("1".equals(gameInfo._gurl)) return; // 预约的游戏没有安装包
        // Only mobile data asks first; Wi-Fi, other types and no active network (-1) start the
        // download at once.
        if (getNetworkType() == 0) {//移动数据需要提示
            showWifiDialog(downLoadInfo);
        } else {
            DownloadManager.getInstance().startDownload(downLoadInfo);
        }

        LogUtils.verbose("执行勒----------------------------");
    }

    /**
     * 非wifi状态显示提醒的dialog
     */
    private boolean showWifiDialog(final DownLoadInfo downLoadInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("友情提示");
        builder.setMessage("亲,当前网络处于非WIFI状态,确定下载吗??");
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.cancel();
            wifiConfirmed = false;
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.cancel();
            DownloadManager.getInstance().startDownload(downLoadInfo);
        });
        builder.show();
        // builder.show() returns immediately, so this is the field's value before any button is
        // pressed.
        return wifiConfirmed;
    }

    @Override
    public void onDownLoadChanged(DownLoadInfo downLoadInfo) {
        // Callbacks for other packages are ignored. The redraw is posted to the main handler so it
        // runs on the UI thread, whichever thread reported the change.
        if (downLoadInfo.packageName.equals(gameInfo._pack)) {
            DownloadStatusUtils.showDownloadState(downLoadInfo);
            GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateStatus(downLoadInfo);
                }
            });
        }
    }

    @Override
    public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> itemList) {

    }

    @OnClick(R.id.item_game_iv_gurl)
    public void onViewClicked() {
    }

    public void showCloseButton() {
        // The null check covers calls made before the views are bound or after unbind.
        if (itemGameClose != null) itemGameClose.setVisibility(View.VISIBLE);
    }

    public void hideCloseButton() {
        if (itemGameClose != null) itemGameClose.setVisibility(View.GONE);
    }

}
