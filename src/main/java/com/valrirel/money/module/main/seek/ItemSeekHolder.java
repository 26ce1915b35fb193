/*
 * Binds one game record into a list row and turns its action icon into a download control.
 * bindGame fills in the name, icon, discount badge, progress-view notes and a grid of time tags.
 * It then gets a DownLoadInfo from DownloadManager, reconciles it with any partial apk on disk,
 * and passes it to refreshProgress, which picks the icon and progress text for the state. Taps on
 * the icon reach onClick, which acts on the same state to start, pause, cancel, install or launch.
 * Download callbacks arrive in onDownLoadChanged and repaint through the main handler, and
 * gameInfo from the last bind is the state most later steps read.
 */
package com.valrirel.money.module.main.seek;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valrirel.money.common.widgets.MyGridView;
import com.valrirel.money.common.widgets.ProgressView;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.bean.GameListBean;
import com.valrirel.money.util.ApkInstaller;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DownloadStatusUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.StorageUtils;

import java.io.File;
import java.util.List;

public class ItemSeekHolder extends BaseHolder implements DownloadManager.DownloadListener2 {

	@BindView(R.id.item_game_iv)
	ImageView itemGameIv;
	@BindView(R.id.item_game_name)
	TextView itemGameName;
	@BindView(R.id.item_game_zhe)
	TextView itemGameZhe;
	@BindView(R.id.item_seek_pv)
	ProgressView itemSeekPv;
	@BindView(R.id.item_seek_iv_gf)
	ImageView itemSeekIvGf;
	@BindView(R.id.item_game_iv_gurl)
	ImageView itemGameIvGurl;
	@BindView(R.id.item_seek_game_v)
	View itemSeekGameV;
	@BindView(R.id.item_seek_game_mygv)
	MyGridView itemSeekGameMygv;
	@BindView(R.id.item_seek_game_tv)
	TextView itemSeekGameTv;
	@BindView(R.id.item_seek_game_has)
	LinearLayout itemSeekGameHas;
	@BindView(R.id.item_seek_game_null)
	LinearLayout itemSeekGameNull;
	@BindView(R.id.item_seek_time_fl)
	FrameLayout itemSeekTimeFl;
	@BindView(R.id.item_seek_game_ll)
	LinearLayout itemSeekGameLl;

	/**
	 * Record from the last bindGame call; while it is null, refreshProgress does nothing and
	 * onDownLoadChanged accepts every package.
	 */
	private DetailBean.GetGameInfoResultBean gameInfo;
	/**
	 * Host for permission checks, dialogs, installing and launching; only the constructor sets it,
	 * and bindGame's activity parameter is not stored.
	 */
	Activity activity;
	@Override
	protected void bindData(Object data) {
		bindGame((DetailBean.GetGameInfoResultBean) data);
	}
	@Override
	protected void onBindWithActivity(Object data,Activity a) {
		bindGame((DetailBean.GetGameInfoResultBean) data,a);
	}

	public ItemSeekHolder(Activity a) {
		this.activity=a;
	}

	protected void bindGame(DetailBean.GetGameInfoResultBean game) {
	}

	/**
	 * The progress view and icon are reset first so a recycled row never shows the previous game's
	 * download state; the grid is disabled so taps on tags do nothing.
	 */
	protected void bindGame(DetailBean.GetGameInfoResultBean game,Activity activity) {
		gameInfo = game;
		itemSeekPv.setIsShow(false);
		itemGameIvGurl.setImageResource(R.mipmap.xz);
		itemSeekGameMygv.setEnabled(false);
		itemSeekGameMygv.setPressed(false);
		itemSeekGameMygv.setClickable(false);
		//item item_seek_time_gv
		final List<GameListBean.GameInfoBean.GameTag> timeList = gameInfo.getList_app_stime();


		Glide.with(AppUtils.getContext())
				.load(game._gicon)
				.asBitmap()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.animate(R.anim.image_alpha_in)
				.placeholder(R.mipmap.gameic)
				.error(R.mipmap.gameic)
				.into(itemGameIv);
		// The adapter starts collapsed (0), showing at most two tags; a null list leaves the
		// grid's current adapter in place.
		if (timeList != null) {
			SeekGameAdapter adapter = new SeekGameAdapter(timeList, 0);
			itemSeekGameMygv.setAdapter(adapter);
		}

		itemGameName.setText(game._gname);
		// With _cgameid 0 the badge uses _agio and itemSeekIvGf is shown, otherwise it uses _fagio
		// and hides it; with _isbt 1 a value of 100 clears the text and shows only a background
		// image.
		if (game._cgameid == 0) {
			itemSeekIvGf.setVisibility(View.VISIBLE);
			if(game._isbt==1) {
				if(game._agio==100) {
					itemGameZhe.setText("");
					itemGameZhe.setBackgroundResource(R.mipmap.btbyxp1);
				}else {
					itemGameZhe.setVisibility(View.VISIBLE);
					// Float division keeps one decimal, e.g. 85 gives "8.5折" and 80 gives "8.0折".
					itemGameZhe.setText(game._agio / 10f + "折");
					itemGameZhe.setBackgroundResource(R.mipmap.zhe);
				}
			}else {
					itemGameZhe.setVisibility(View.VISIBLE);
				itemGameZhe.setBackgroundResource(R.mipmap.zhe);
				if(game._agio==100) {
					// Integer division here, so 100 renders as "10 折" rather than "10.0折".
					itemGameZhe.setText(game._agio / 10 + " 折");
				}else {
					itemGameZhe.setText(game._agio / 10f + "折");
				}
			}
		} else {
			itemSeekIvGf.setVisibility(View.GONE);
			if(game._isbt==1) {
				if(game._fagio==100) {
					itemGameZhe.setText("");
					itemGameZhe.setBackgroundResource(R.mipmap.btbyxp);
				}else {
					itemGameZhe.setVisibility(View.VISIBLE);
					itemGameZhe.setText(game._fagio / 10f + "折");
					itemGameZhe.setBackgroundResource(R.mipmap.zhe);
				}
			}else {
				itemGameZhe.setVisibility(View.VISIBLE);
				itemGameZhe.setBackgroundResource(R.mipmap.zhe);
				if(game._fagio==100) {
					itemGameZhe.setText(game._fagio / 10 + " 折");
				}else {
					itemGameZhe.setText(game._fagio / 10f + "折");
				}
			}
		}
		// _atype 3 hides the badge and progress view, overriding the visibility set above; the
		// regex "[|]" splits on a literal pipe, so "RPG|Action" with _gsize 120 gives "120MB  |
		// RPG".
		if(game._atype!=3){
			itemGameZhe.setVisibility(View.VISIBLE);
			itemSeekPv.setVisible(true);
			if (game._gametypename != null) {
				if (game._gsize == 0) {
					itemSeekPv.setmTvNote_Size(game._gametypename.split("[|]")[0]);
				} else {
					itemSeekPv.setmTvNote_Size(game._gsize + "MB  |  " + game._gametypename.split("[|]")[0]);
				}
			}
		}else {
			itemGameZhe.setVisibility(View.GONE);
			itemSeekPv.setVisible(false);
		}
		itemSeekPv.setmTvNote_tag(game._tag.split("[|]"));
		itemSeekPv.setmTvNote_aword(game._aword);
		// Only the app-wide extra "open" equal to "1" shows the time frame; null or any other
		// value shows itemSeekGameV instead.
		String open = ((GeneralizeMoneyApp) AppUtils.getContext()).extras.get("open");
		if (open != null && open.equals("1")) {
			itemSeekTimeFl.setVisibility(View.VISIBLE);
			itemSeekGameV.setVisibility(View.GONE);
		} else {
			itemSeekTimeFl.setVisibility(View.GONE);
			itemSeekGameV.setVisibility(View.VISIBLE);
		}
		//显示可以玩
		if (timeList != null && timeList.size() == 0) {
			// Only a non-null empty list reaches this branch; a null list falls to the else branch
			// and shows itemSeekGameHas.
			itemSeekGameNull.setVisibility(View.VISIBLE);
			itemSeekGameHas.setVisibility(View.GONE);
		} else {
			itemSeekGameHas.setVisibility(View.VISIBLE);
			itemSeekGameNull.setVisibility(View.GONE);
		}
		// The listener is set again on every bind, so it captures the current timeList; tapping
		// swaps in an expanded adapter that shows all tags and hides this button.
		itemSeekGameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemSeekGameMygv.setVisibility(View.VISIBLE);
				itemSeekGameTv.setVisibility(View.GONE);
				SeekGameAdapter adapter = new SeekGameAdapter(timeList, 1);
				itemSeekGameMygv.setAdapter(adapter);
			}
		});

		// The collapsed grid already shows up to two tags, so the expand button appears only for
		// three or more, or when the list is null.
		if (timeList != null && timeList.size() < 3) {
			itemSeekGameTv.setVisibility(View.GONE);
		} else {
			itemSeekGameTv.setVisibility(View.VISIBLE);
		}

		DownLoadInfo info = DownloadManager.getInstance().createDownLoadInfo(gameInfo);
		//还需要判断本地文件的情况,可能程序刚刚启动,或杀掉之后重启
		String dirPath = StorageUtils.getDirectory("apk");
		String fileName = info.packageName + ".apk";
		File file = new File(dirPath, fileName);
		// A local apk whose length differs from the length stored under _pack is taken as partial:
		// unless it is already downloading, it is shown as paused with progress equal to the file
		// size.
		if (file.exists() && file.length() != AppPreferences.getLong(AppUtils.getContext(), gameInfo._pack)) {
			if (info.curState != DownloadManager.STATE_DOWNLOADING) {
				info.curState = DownloadManager.STATE_PAUSED;
				info.progress = file.length();
			}
		}
		refreshProgress(info);
	}

	/**
	 * 进度刷新
	 */
	private void refreshProgress(DownLoadInfo info) {
		if (gameInfo == null) {
			return;
		}
		// Read from the preference key _gameid + "SUB", default false; it matters only for an idle
		// game whose _gurl is "1".
		boolean isSub = AppPreferences.getBoolean(AppUtils.getContext(), gameInfo._gameid + "SUB", false);
		switch (info.curState) {
			case DownloadManager.STATE_IDLE:
				itemSeekPv.setIsShow(false);
				// Idle icon priority: _atype 3, then _atype 2, then _gurl "1" (yyy or yy by
				// isSub), otherwise xz.
				if (gameInfo._atype == 3) {
					itemGameIvGurl.setImageResource(R.mipmap.ckic);
				} else if (gameInfo._atype == 2) {
					itemGameIvGurl.setImageResource(R.mipmap.kais);
				} else {
					if (gameInfo._gurl.equals("1")) {
						if (isSub) {
							itemGameIvGurl.setImageResource(R.mipmap.yyy);
						} else {
							itemGameIvGurl.setImageResource(R.mipmap.yy);
						}
					} else {
						itemGameIvGurl.setImageResource(R.mipmap.xz);
					}
				}
				break;
			case DownloadManager.STATE_DOWNLOADING:
				itemSeekPv.setProgressEnable(true);
				itemSeekPv.setIsShow(true);
				// Percent rounds half up, e.g. 512 of 1024 gives 50.0 + 0.5, which is 50, and 1023
				// of 1024 gives 99.9 + 0.5, which truncates to 100.
				int progress = (int) ((info.progress * 100.0f / info.max) + 0.5f);
				itemSeekPv.setNote1(progress + "%");
				itemSeekPv.setMax(100);
				itemSeekPv.setProgress(progress);
				itemSeekPv.setNote2("正在下载");
				itemGameIvGurl.setImageResource(R.mipmap.xzz);
				break;
			case DownloadManager.STATE_PAUSED:
				itemSeekPv.setProgressEnable(true);
				itemSeekPv.setIsShow(true);
				int progress1 = (int) ((info.progress * 100.0f / info.max) + 0.5f);
				itemSeekPv.setNote1(progress1 + "%");
				itemSeekPv.setProgress(progress1);
				itemSeekPv.setNote2("已暂停");
				itemGameIvGurl.setImageResource(R.mipmap.jx);
				break;
			case DownloadManager.STATE_PENDING:
				itemSeekPv.setProgressEnable(true);
				itemSeekPv.setIsShow(true);
				int progress2 = (int) ((info.progress * 100.0f / info.max) + 0.5f);
				itemSeekPv.setNote1(progress2 + "%");
				itemSeekPv.setProgress(progress2);
				itemSeekPv.setNote2("等待");
				itemGameIvGurl.setImageResource(R.mipmap.ddz);
				break;
			case DownloadManager.STATE_FAILED:
				itemSeekPv.setIsShow(true);
				itemSeekPv.setNote2("下载失败");
				int progress3 = (int) ((info.progress * 100.0f / info.max) + 0.5f);
				itemSeekPv.setNote1(progress3 + "%");
				itemSeekPv.setProgress(progress3);
				itemGameIvGurl.setImageResource(R.mipmap.cs);

				break;

			case DownloadManager.STATE_COMPLETED:
				itemSeekPv.setIsShow(false);
				itemGameIvGurl.setImageResource(R.mipmap.az);
				break;

			case DownloadManager.STATE_INSTALLED:
				itemSeekPv.setIsShow(false);
				itemGameIvGurl.setImageResource(R.mipmap.dk);
				//打开应用
				break;
			default:
				break;
		}

	}

	@Override
	public View createView() {
		// Inflated with the application context and no parent, so the layout's root layout params
		// come from whatever list adds it.
		return View.inflate(AppUtils.getContext(), R.layout.item_seek_gametime, null);
	}

	/**
	 * Adapter over the time tags; expanded 0 caps the count at two, and any other value shows
	 * every tag.
	 */
	class SeekGameAdapter extends BaseAdapter {

		int expanded = 0;
		List<GameListBean.GameInfoBean.GameTag> items;

		public SeekGameAdapter(List<GameListBean.GameInfoBean.GameTag> items, int expanded) {
			this.items = items;
			this.expanded = expanded;
		}

		@Override
		public int getCount() {
			// With five tags, collapsed gives 2 and expanded gives 5; a null or empty list gives
			// 0.
			return items == null || items.size() == 0 ? 0 : (expanded == 0) ? (items.size() > 2 ? 2 : items.size()) : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder viewHolder;
			// The row layout is inflated once per cell, and its TextView is cached in the view's
			// tag for reuse.
			if (convertView == null) {
				viewHolder = new ItemViewHolder();
				convertView = View.inflate(AppUtils.getContext(), R.layout.item_seek_time_gv, null);
				viewHolder.timeText = convertView.findViewById(R.id.item_seek_tiem_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHolder) convertView.getTag();
			}
			GameListBean.GameInfoBean.GameTag item = items.get(position);
			// timeText's tag records the _gicon whose label it holds; text is written only when
			// that tag is empty or matches the current game.
			if (viewHolder.timeText.getTag() == null || viewHolder.timeText.getTag().equals(gameInfo._gicon)) {
				viewHolder.timeText.setText(item.getLabel());
				viewHolder.timeText.setTag(gameInfo._gicon);
			}

			return convertView;
		}

		class ItemViewHolder {
			TextView timeText;
		}
	}


	@OnClick(R.id.item_game_iv_gurl)
	public void onClick() {
		// Without permission, a toast explains that storage permission is needed and the request
		// is made again; no download action runs.
		if(GeneralizeMoneyApp.checkAndRequestPermissions(activity)) {
			// State is fetched fresh from DownloadManager, so the tap acts on the current state
			// rather than on what was last drawn.
			DownLoadInfo info = DownloadManager.getInstance().createDownLoadInfo(gameInfo);

			switch (info.curState) {
				case DownloadManager.STATE_IDLE:
					//开始下载
					startDownload(info);
					break;
				case DownloadManager.STATE_DOWNLOADING:
					//暂停下载
					pauseDownload(info);
					break;
				// Resuming goes through startDownload, so it gets the same reservation and
				// mobile-network checks as a first start.
				case DownloadManager.STATE_PAUSED:
					//再次下载
					LogUtils.log("暂停下载:" + Thread.currentThread().getName());
					startDownload(info);
					break;

				case DownloadManager.STATE_PENDING:
					//取消等待
					cancelWaiting(info);
					break;
				case DownloadManager.STATE_FAILED:
					//重新下载
					startDownload(info);
					break;
				case DownloadManager.STATE_COMPLETED:
					//安装
					installApk(info);
					break;
				case DownloadManager.STATE_INSTALLED:
					//启动游戏
					launchGame(info);
					break;
			}
		}else{
			Toast.makeText(AppUtils.getContext(),"亲,需要同意存储权限哦",Toast.LENGTH_SHORT).show();
			GeneralizeMoneyApp.checkAndRequestPermissions(activity);
		}
	}

	/**
	 * Returns the active network's ConnectivityManager type, or -1 with no active network.
	 */
	private int getNetworkType() {
		int netType = -1;
		ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) return netType;
		netType = networkInfo.getType();
		return netType;
	}

	/**
	 * Only the positive button starts the download; the negative button just closes the dialog.
	 */
	private void confirmMobileDownload(final DownLoadInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("亲,当前网络处于非WIFI状态,确定下载吗?");
		builder.setTitle("友情提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				DownloadManager.getInstance().startDownload(info);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelled = false;
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public boolean cancelled = false;

	/**
	 * 启动游戏
	 */
	private void launchGame(DownLoadInfo info) {
		//启动游戏
		ApkInstaller.openApp(activity, gameInfo._pack);
	}


	/**
	 * Builds the same path that bindGame checks: the "apk" directory plus packageName + ".apk".
	 */
	private void installApk(DownLoadInfo info) {
		String dirPath = StorageUtils.getDirectory("apk");
		String fileName = info.packageName + ".apk";
		File file = new File(dirPath, fileName);
		ApkInstaller.installApk(activity,file);
	}

	/**
	 * 取消等待下载
	 */
	private void cancelWaiting(DownLoadInfo info) {
		DownloadManager.getInstance().cancelDownload(info);
	}

	/**
	 * 暂停下载
	 */
	private void pauseDownload(DownLoadInfo info) {
		DownloadManager.getInstance().pauseDownload(info);
	}

	/**
	 * 开始下载
	 */
	private void startDownload(DownLoadInfo info) {
		if ("1".equals(gameInfo._gurl)) return; // 预约的游戏没有安装包
		// Only TYPE_MOBILE asks for confirmation; Wi-Fi, other types and -1 (no network) start
		// directly.
		int netWorkType = getNetworkType();
		if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
			confirmMobileDownload(info);
		} else {
			DownloadManager.getInstance().startDownload(info);
		}
	}


	@Override
	public void onDownLoadChanged(final DownLoadInfo info) {
		// Callbacks for other packages are ignored, because each row listens only for its own
		// game.
		if (gameInfo == null || info.packageName.equals(gameInfo._pack)) {
			DownloadStatusUtils.showDownloadState(info);
			//在主线程刷新进度
			GeneralizeMoneyApp.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					refreshProgress(info);
				}
			});
		}
	}


	@Override
	public void onGameListChanged(List<DetailBean.GetGameInfoResultBean> allDownLoadInfo) {

	}

}
