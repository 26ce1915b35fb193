/*
 * Lists the game records stored through LitePal and keeps the list, and each row's download state,
 * in step with DownloadManager. initViews loads all GetGameInfoResultBean rows, registers the
 * fragment as the host ManageActivity's edit listener, and builds the adapter whose holders are
 * then toggled by enterEditMode and exitEditMode. onResume registers the fragment and every row
 * holder with DownloadManager and pushes a recomputed state for each row. onPause removes only the
 * holders; the fragment itself stays registered until onDestroy. onGameListChanged re-reads the
 * database on the UI thread and refreshes the adapter.
 */
package com.valrirel.money.module.main.home.manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseFragment;
import com.valrirel.money.common.base.GameListAdapter;
import com.valrirel.money.common.factory.DownLoadInfo;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.StorageUtils;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.manage.holder.ItemGameHolder;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 下载管理
 */

public class DownloadManageFragment extends BaseFragment implements DownloadManager.DownloadListener2, ManageActivity.EditListener {
  private static final String TAG = "DownloadManageFragment";
  @BindView(R.id.fragment_down_load_lv)
  ListView fragmentDownLoadLv;
  @BindView(R.id.fragment_down_load_iv)
  TextView fragmentDownLoadIv;
  Unbinder unbinder;
  private DownloadAdapter adapter;
  /**
   * The same list reference is handed to the adapter in initViews, and onGameListChanged refills
   * it in place instead of replacing it.
   */
  private List<DetailBean.GetGameInfoResultBean> games;
  /**
   * Set in onAttach; the cast there throws ClassCastException if the context is not an Activity.
   */
  private Activity activity;

  /**
   * The type string is stored in the arguments under "BUNDLE_KEY_TYPE".
   */
  public static DownloadManageFragment newInstance(String typeBundle) {

    Bundle args = new Bundle();
    args.putString("BUNDLE_KEY_TYPE", typeBundle);
    DownloadManageFragment fragment = new DownloadManageFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity= (Activity) context;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_down_load;
  }

  @Override
  protected void initViews(View rootView) {
    games = DataSupport.findAll(DetailBean.GetGameInfoResultBean.class);
    // Only a ManageActivity host gets edit-mode callbacks; under any other host, enterEditMode and
    // exitEditMode are not reached through this path.
    if (activity instanceof ManageActivity) {
      ((ManageActivity) activity).setEditListener(this);
    }
    adapter = new DownloadAdapter(fragmentDownLoadLv, games,activity);
    fragmentDownLoadLv.setAdapter(adapter);
    // The empty view is shown in place of the list while the list holds no records.
    fragmentDownLoadLv.setEmptyView(fragmentDownLoadIv);


  }

  @Override
  public void enterEditMode() {
    if (adapter != null) {
      // Iterates the holders the adapter currently tracks; the null check covers calls made before
      // initViews has run.
      for (ItemGameHolder holder : adapter.holders) {
        holder.showCloseButton();

      }
    }

  }

  @Override
  public void exitEditMode() {
    if (adapter != null) {
      for (ItemGameHolder holder : adapter.holders) {
        holder.hideCloseButton();

      }
    }
  }

  @Override
  public void onDownLoadChanged(DownLoadInfo downLoadInfo) {

  }

  @Override
  public void onGameListChanged(final List<DetailBean.GetGameInfoResultBean> gameAll) {

    // The callback can arrive off the main thread, so the list and adapter are touched only inside
    // runOnUiThread. The passed list is ignored and the database is read again.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (adapter != null) {
          games.clear();
          games.addAll(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
          adapter.notifyDataSetChanged();
        }
      }
    });

  }

  @Override
  public void onResume() {
    DownloadManager.getInstance().addListener(this);
    LogUtils.log(TAG, "start onResume");
    // For each holder, the download info is rebuilt, possibly corrected from the apk on disk, and
    // then broadcast. Example: the apk exists at 40 MB, the stored value for _pack is 100 MB, and
    // curState is 0, so the state becomes 2 with progress 40 MB. With curState 1 or 3 the info is
    // left as created.
    if(adapter!=null){
      for (ItemGameHolder holder : adapter.holders) {
        DownloadManager.getInstance().addListener(holder);
        DownLoadInfo info = DownloadManager.getInstance().createDownLoadInfo((DetailBean.GetGameInfoResultBean) holder.data);
        String apkDirectory = StorageUtils.getDirectory("apk");
        String fileName = info.packageName + ".apk";
        File apkFile = new File(apkDirectory, fileName);
        // an apk on disk whose size differs from the stored value keeps its progress
        if (apkFile.exists()
            && apkFile.length() != AppPreferences.getLong(AppUtils.getContext(), ((DetailBean.GetGameInfoResultBean) holder.data)._pack)
            && info.curState != 1
            && info.curState != 3) {
          info.curState = 2;
          info.progress = apkFile.length();
        }

        // Both notifications run once per holder, so N holders cause N full database reads for the
        // game-list broadcast.
        DownloadManager.getInstance().notifyStateChanged(info);
        DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));

      }
    }
    super.onResume();
  }

  @Override
  public void onPause() {
    LogUtils.log(TAG, "start oPause");
    if(adapter!=null){
      for (ItemGameHolder holder : adapter.holders) {
        // Holders stop getting updates while the page is paused and are registered again in the
        // next onResume.
        DownloadManager.getInstance().removeListener(holder);
      }
    }
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // The fragment itself listens from its first onResume until here.
    DownloadManager.getInstance().removeListener(this);
    super.onDestroy();
  }


  /**
   * Reports no further data, so the list holds only what initViews and onGameListChanged load.
   */
  class DownloadAdapter extends GameListAdapter {

    public DownloadAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
      super(listView, datas,activity);
    }

    @Override
    public boolean hasMore() {
      return false;
    }
  }
}
