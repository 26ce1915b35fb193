/*
 * Shows game categories as selectable chips above a paged, refreshable list of games in the chosen
 * category. initViews hands the presenter RequestContexts numbered 43 and 44. The presenter
 * answers through showClassify, showGameList and the two error callbacks. Picking a chip or
 * refreshing resets page to 1, and loading more increments it. showGameList then replaces or
 * extends the shared games list that the adapter displays. On resume or unhide, each holder the
 * adapter keeps is registered with DownloadManager and its state is rebuilt from any apk file on
 * disk; on pause or hide the holders are unregistered.
 */
package com.valrirel.money.module.main.home.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseFragment;
import com.valrirel.money.common.base.GameListAdapter;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.factory.DownLoadInfo;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.common.widgets.FlowLayout;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.util.StorageUtils;
import com.valrirel.money.module.main.home.bean.ClassifyBean;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.manage.ManageActivity;
import com.valrirel.money.module.main.home.manage.holder.ItemGameHolder;
import com.valrirel.money.module.main.seek.SeekActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@BindPresenter(presenterClass = ClassifyFragmentPresenter.class)
public class ClassifyFragment extends BaseFragment<ClassifyFragmentPresenter> implements ListViewPlus.ListViewPlusListener {
    @BindView(R.id.act_classify_iv_back)
    ImageView actClassifyIvBack;
    @BindView(R.id.act_classify_record_container)
    ScrollView actClassifyRecordContainer;
    @BindView(R.id.act_classify_lv)
    ListViewPlus actClassifyLv;
    @BindView(R.id.act_classify_null)
    TextView actClassifyNull;
    @BindView(R.id.act_classify_pb)
    ProgressBar actClassifyPb;
    @BindView(R.id.act_classify_iv_share)
    ImageView actClassifyIvShare;
    Unbinder unbinder;
    /**
     * Last type-list response; renderTypes reads its type entries.
     */
    private ClassifyBean classifyBean;
    /**
     * Holds the text of the chip last clicked; renderTypes also writes each type name into it
     * while building the chips.
     */
    private String selectedType;
    private FlowLayout typeLayout;
    /**
     * Maps each shown type name to its server type id. renderTypes fills it, and chip clicks read
     * it.
     */
    Map<String, Integer> typeIdMap = new HashMap();
    /**
     * Type id sent with every game-list request. It starts at 1 and changes only when a clicked
     * chip's name is found in typeIdMap.
     */
    private int typeId = 1;
    /**
     * Every chip created, so that a click can reset all of them to the unselected style.
     */
    List<TextView> typeViews = new ArrayList();
    /**
     * 1-based page for the next game-list request; page 1 makes showGameList clear games before
     * adding.
     */
    private int page = 1;
    private GameAdapter adapter;
    /**
     * Same list object the adapter holds; showGameList changes it in place and then notifies the
     * adapter.
     */
    private ArrayList<DetailBean.GetGameInfoResultBean> games = new ArrayList();
    private List<ClassifyBean.GetGameListByTypeDaNiuResultBean> gameList;
    private Activity activity;
    /**
     * The chip whose name equals this is drawn in the selected colors when the chips are first
     * built.
     */
    private String defaultType = "角色扮演";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the host for toasts, the adapter and navigation intents; the cast throws if the
        // context is not an Activity.
        activity = (Activity) context;
    }

    /**
     * Rebuilds the chip area from classifyBean. It empties the scroll container, adds one styled
     * TextView per type to a new FlowLayout and puts the layout back. Each chip's click handler
     * repaints every chip as unselected, marks itself selected, shows the progress bar, looks up
     * its type id by its trimmed text and reloads page 1.
     */
    private void renderTypes() {
        this.actClassifyRecordContainer.removeAllViews();
        this.typeLayout = new FlowLayout(AppUtils.getContext());
        this.typeLayout.setmLines(6);
        for (int i = 0; i < this.classifyBean.getGetAppGameTypeResult().size(); i++) {
            ClassifyBean.GetAppGameTypeResultBean getAppGameTypeResultBean = this.classifyBean.getGetAppGameTypeResult().get(i);
            this.selectedType = getAppGameTypeResultBean.get_GameTypeName();
            int typeId = getAppGameTypeResultBean.get_GameTypeID();
            // A type with this name gets no chip and no map entry.
            if (!"H5游戏".equals(this.selectedType)) {
                final TextView typeView = new TextView(AppUtils.getContext());
                this.typeIdMap.put(this.selectedType, typeId);
                typeView.setText(this.selectedType);
                typeView.setTextSize(12.0f);
                typeView.setTypeface(Typeface.MONOSPACE);
                typeView.setGravity(Gravity.CENTER);
                int padding = AppUtils.dipToPx(5);
                typeView.setPadding(padding, padding, padding, padding);
                typeView.setBackgroundResource(R.drawable.search_bar_edit_normal);
                if (this.defaultType.equals(this.selectedType)) {
                    typeView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                    typeView.setTextColor(Color.parseColor("#ff5400"));
                } else {
                    typeView.setTextColor(Color.parseColor("#808080"));
                }
                this.typeLayout.addView(typeView);
                this.typeViews.add(typeView);
                typeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < ClassifyFragment.this.typeViews.size(); j++) {
                            ClassifyFragment.this.typeViews.get(j).setTextColor(Color.parseColor("#808080"));
                            ClassifyFragment.this.typeViews.get(j).setBackgroundResource(R.drawable.search_bar_edit_normal);
                        }
                        ClassifyFragment.this.selectedType = typeView.getText().toString().trim();
                        typeView.setTextColor(Color.parseColor("#ff5400"));
                        typeView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                        ClassifyFragment.this.actClassifyPb.setVisibility(View.VISIBLE);
                        // If the name is missing from the map, typeId keeps its previous value and
                        // the reload fetches the old type again.
                        if (ClassifyFragment.this.typeIdMap.keySet().contains(ClassifyFragment.this.selectedType)) {
                            ClassifyFragment.this.typeId = ClassifyFragment.this.typeIdMap.get(ClassifyFragment.this.selectedType);
                        }
                        ClassifyFragment.this.reloadGameList();
                    }
                });
            }
        }
        this.actClassifyRecordContainer.addView(this.typeLayout);
    }

    /**
     * Resetting page first makes the response replace the list instead of appending to it.
     */
    private void reloadGameList() {
        page = 1;
        loadGameList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_classify;
    }

    @Override
    protected void initViews(View rootView) {
		// Both requests go out together at startup. The first game page uses typeId 1 and does not
		// wait for the type list.
		loadTypes();
        loadGameList();
    }

    /**
     * The number 43 matches the type-list request the presenter registers.
     */
    private void loadTypes() {
        RequestContext requestContext = new RequestContext(43);
        getPresenter().setRequestContext(requestContext);
    }

    /**
     * Packs the current typeId and page into a context numbered 44, which the presenter's
     * game-list request reads when it builds the call.
     */
    private void loadGameList() {
        RequestContext requestContext = new RequestContext(44);
        requestContext.setId(typeId);
        requestContext.setPage(page);
        getPresenter().setRequestContext(requestContext);
    }

    /**
     * Type-list success callback: it stops any refresh indicator and rebuilds the chips from the
     * new response.
     */
    public void showClassify(ClassifyBean classifyBean) {
        finishRefresh();
        this.classifyBean = classifyBean;
        renderTypes();
    }

    public void showTypeError(HttpExceptionHandle.ResponeThrowable throwable) {
        finishRefresh();
        Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts each returned entry into a DetailBean item that the adapter can show. Page 1 clears
     * games first and later pages append: page 1 with 10 entries leaves 10 items, then page 2 with
     * 10 more leaves 20. A null result shows the empty-state text and hides the list. An empty but
     * non-null result still shows the list.
     */
    public void showGameList(ClassifyBean classifyBean) {
        finishRefresh();
        actClassifyPb.setVisibility(View.GONE);
        this.gameList = classifyBean.GetGameListByTypeDaNiuResult;
        if (page == 1) {
            games.clear();
        }
        if (this.gameList != null) {
            for (int i = 0; i < this.gameList.size(); i++) {
                ClassifyBean.GetGameListByTypeDaNiuResultBean getGameListByTypeDaNiuResultBean = this.gameList.get(i);
                // Fields are copied one by one. isFirstAgio goes to _fagio and scale to scale;
                // each other field goes to the underscore-prefixed field of the same name.
                DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                getGameInfoResultBean._agio = getGameListByTypeDaNiuResultBean.agio;
                getGameInfoResultBean._isbt = getGameListByTypeDaNiuResultBean.isbt;
                getGameInfoResultBean._fagio = getGameListByTypeDaNiuResultBean.isFirstAgio;
                getGameInfoResultBean._atype = getGameListByTypeDaNiuResultBean.atype;
                getGameInfoResultBean._agio = getGameListByTypeDaNiuResultBean.agio;
                getGameInfoResultBean._aword = getGameListByTypeDaNiuResultBean.aword;
                getGameInfoResultBean._gameid = getGameListByTypeDaNiuResultBean.gameid;
                getGameInfoResultBean._gametypename = getGameListByTypeDaNiuResultBean.gametypename;
                getGameInfoResultBean._gicon = getGameListByTypeDaNiuResultBean.gicon;
                getGameInfoResultBean._gsize = getGameListByTypeDaNiuResultBean.gsize;
                getGameInfoResultBean._gname = getGameListByTypeDaNiuResultBean.gname;
                getGameInfoResultBean._gurl = getGameListByTypeDaNiuResultBean.gurl;
                getGameInfoResultBean._opentime = getGameListByTypeDaNiuResultBean.opentime;
                getGameInfoResultBean._pack = getGameListByTypeDaNiuResultBean.pack;
                getGameInfoResultBean._tag = getGameListByTypeDaNiuResultBean.tag;
                getGameInfoResultBean._tag = getGameListByTypeDaNiuResultBean.tag;
                getGameInfoResultBean.scale = getGameListByTypeDaNiuResultBean.scale;
                games.add(getGameInfoResultBean);
            }
        }
        if (gameList != null) {
            actClassifyNull.setVisibility(View.GONE);
            actClassifyLv.setVisibility(View.VISIBLE);
            // The adapter, refresh, load-more, auto-load and this listener are set up only on the
            // first non-null response. Until then pull-to-refresh and load-more stay off; later
            // responses only notify the adapter.
            if (adapter == null) {
                adapter = new GameAdapter(actClassifyLv, games, activity);
                actClassifyLv.setAdapter(adapter);
                actClassifyLv.setRefreshEnable(true);
                actClassifyLv.setLoadEnable(true);
                actClassifyLv.setAutoLoadEnable(true);
                actClassifyLv.setListViewPlusListener(this);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            actClassifyLv.setVisibility(View.GONE);
            actClassifyNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the progress bar and shows the message as a toast. page keeps the value it had when
     * the request was made.
     */
    public void showGameListError(HttpExceptionHandle.ResponeThrowable throwable) {
        finishRefresh();
        actClassifyPb.setVisibility(View.GONE);
        Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pull-to-refresh reloads page 1 of the current typeId.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadGameList();

    }

    /**
     * Adds only a hasMore that returns false on every call.
     */
    class GameAdapter extends GameListAdapter {

        public GameAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
            super(listView, datas, activity);
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }

    /**
     * Requests the next page: from page 1 it sends page 2, and showGameList then appends the
     * results.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadGameList();
    }

    /**
     * Null-checked because callbacks can arrive after unbind has set actClassifyLv to null.
     */
    private void finishRefresh() {
        if (actClassifyLv != null) {
            actClassifyLv.stopRefresh();
            actClassifyLv.stopLoadMore();
            actClassifyLv.setRefreshTime(DateUtils.getCurrentTime());
        }
    }

    /**
     * Hiding stops the holders from receiving download updates. Showing registers them again and
     * refreshes their state the same way onResume does.
     */
    @Override
    public void onHiddenChanged(boolean hide) {
        if (hide) {
            if (adapter != null) {
                for (ItemGameHolder holder : adapter.holders) {
                    DownloadManager.getInstance().removeListener(holder);
                }
            }
        } else {
            if (adapter != null) {
                for (ItemGameHolder holder : adapter.holders) {
                    DownloadManager.getInstance().addListener(holder);
                    // The expected file is StorageUtils' "apk" directory plus the package name and
                    // ".apk".
                    DownLoadInfo info = DownloadManager.getInstance().createDownLoadInfo((DetailBean.GetGameInfoResultBean) holder.data);
                    String folderPath = StorageUtils.getDirectory("apk");
                    String name = info.packageName + ".apk";
                    final File file = new File(folderPath, name);
                    // a partly downloaded apk on disk is shown as paused
                    if (file.exists() && file.length() != AppPreferences.getLong(AppUtils.getContext(), ((DetailBean.GetGameInfoResultBean) holder.data)._pack) && info.curState != 1 && info.curState != 3) {
                        // Example: a 4000-byte file, a stored value of 10000 and curState 0 become
                        // curState 2 with progress 4000; states 1 and 3 are left as they are.
                        info.curState = 2;
                        info.progress = file.length();
                    }
                    // Notifies on every pass, whether or not the info was changed above.
                    DownloadManager.getInstance().notifyStateChanged(info);
                }
            }
        }
        super.onHiddenChanged(hide);
    }

    @Override
    public void onResume() {
        // Re-registers each holder and rebuilds its download state from disk, the same steps as
        // the unhide branch of onHiddenChanged.
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().addListener(holder);
                DownLoadInfo info = DownloadManager.getInstance().createDownLoadInfo((DetailBean.GetGameInfoResultBean) holder.data);
                String folderPath = StorageUtils.getDirectory("apk");
                String name = info.packageName + ".apk";
                File file = new File(folderPath, name);
                // a partly downloaded apk on disk is shown as paused
                if (file.exists() && file.length() != AppPreferences.getLong(AppUtils.getContext(), ((DetailBean.GetGameInfoResultBean) holder.data)._pack) && info.curState != 1 && info.curState != 3) {
                    info.curState = 2;
                    info.progress = file.length();
                }
                DownloadManager.getInstance().notifyStateChanged(info);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Unregistering here stops DownloadManager from updating holders while the fragment is
        // paused.
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }
        super.onPause();
    }

    /**
     * Stores the given type in the arguments under "BUNDLE_KEY_TYPE".
     */
    public static ClassifyFragment newInstance(String type) {
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The back icon starts ManageActivity and the share icon starts SeekActivity; any other id
     * does nothing.
     */
    @OnClick({R.id.act_classify_iv_back, R.id.act_classify_iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_classify_iv_back:
                startActivity(new Intent(activity, ManageActivity.class));
                return;
            case R.id.act_classify_iv_share:
                startActivity(new Intent(activity, SeekActivity.class));
                return;
            default:
                return;
        }
    }
}
