/*
 * Shows game categories as a row of selectable tags above a paged, pull-to-refresh game list.
 * initViews asks the presenter for the category list and the first page of games by handing it
 * RequestContext objects. onTypesLoaded builds the tag views, and onGamesLoaded converts each
 * result into a DetailBean.GetGameInfoResultBean and appends it to games, which backs the list
 * adapter. Tapping a tag, pulling to refresh and loading more each change categoryId or page and
 * then call requestGames again. onResume and onPause attach and detach the adapter's holders as
 * DownloadManager listeners.
 */
package com.valrirel.money.module.main.home.classify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.factory.DownLoadInfo;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.common.widgets.FlowLayout;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.module.main.home.bean.ClassifyBean;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.manage.ManageActivity;
import com.valrirel.money.module.main.home.manage.holder.ItemGameHolder;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.util.ShareHelper;
import com.valrirel.money.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@BindPresenter(presenterClass = ClassifyActivityPresenter.class)
public class ClassifyActivity extends BaseActivity<ClassifyActivityPresenter> implements ListViewPlus.ListViewPlusListener {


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

    private ClassifyBean classifyBean;
    private FlowLayout typeFlowLayout;
    private String currentType;
    /**
     * Maps each displayed type name to its id; a tap looks up categoryId here, so the tag's text
     * must match the key exactly.
     */
    Map<String, Integer> typeIds = new HashMap<>();
    /**
     * Every tag view created so far; a tap walks this list to reset all tags to the unselected
     * look before highlighting the tapped one.
     */
    List<TextView> typeViews = new ArrayList<>();
    private List<ClassifyBean.GetGameListByTypeDaNiuResultBean> gameList;
    private ClassifyListAdapter adapter;
    /**
     * Category sent with every game request; it starts at 1 and changes only when a tapped tag's
     * name is found in typeIds.
     */
    private int categoryId = 1;
    /**
     * One-based page number: reset to 1 by refresh or a tag tap and incremented by onLoadMore.
     */
    private int page = 1;
    /**
     * Accumulates converted games across pages; it is only cleared and appended in place, never
     * reassigned, and the adapter is built from it.
     */
    private ArrayList<DetailBean.GetGameInfoResultBean> games = new ArrayList<>();
    /**
     * Type name whose tag starts highlighted; this only affects the look, since categoryId keeps
     * its own starting value.
     */
    private String defaultType = "\u89d2\u8272\u626e\u6f14";

    @Override
    protected int getLayoutId() {
        return R.layout.act_classify;
    }

    @Override
    protected void initViews() {
        // Both requests are issued together, so the first game page is fetched with the starting
        // categoryId before any tags exist.
        requestTypes();
        requestGames();
    }

    private void renderTypes() {
        // Clears the container first, so each call replaces the tag layout instead of stacking a
        // second one.
        actClassifyRecordContainer.removeAllViews();
        typeFlowLayout = new FlowLayout(AppUtils.getContext());
        typeFlowLayout.setmLines(6);
        // currentType is overwritten with each name in turn, so after the loop it holds the last
        // type name, not the selection.
        for (int i = 0; i < classifyBean.getGetAppGameTypeResult().size(); i++) {
            ClassifyBean.GetAppGameTypeResultBean typeResult = classifyBean.getGetAppGameTypeResult().get(i);
            currentType = typeResult.get_GameTypeName();
            int typeId = typeResult.get_GameTypeID();
            // A type whose name equals this one literal gets no tag and no typeIds entry, so it
            // cannot be chosen.
            if (!"H5\u6e38\u620f".equals(currentType)) {
                final TextView textView = new TextView(AppUtils.getContext());
                typeIds.put(currentType, typeId);
                textView.setText(currentType);
                textView.setTextSize(12);
                textView.setTypeface(Typeface.MONOSPACE);
                textView.setGravity(Gravity.CENTER);
                int padding = AppUtils.dipToPx(5);
                textView.setPadding(padding, padding, padding, padding);
                textView.setBackgroundResource(R.drawable.search_bar_edit_normal);
                if (defaultType.equals(currentType)) {
                    textView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                    textView.setTextColor(Color.parseColor("#ff5400"));
                } else {
                    textView.setTextColor(Color.parseColor("#808080"));
                }
                typeFlowLayout.addView(textView);
                typeViews.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < typeViews.size(); i++) {
                            typeViews.get(i).setTextColor(Color.parseColor("#808080"));
                            typeViews.get(i).setBackgroundResource(R.drawable.search_bar_edit_normal);
                        }
                        currentType = textView.getText().toString().trim();
                        textView.setTextColor(Color.parseColor("#ff5400"));
                        textView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                        actClassifyPb.setVisibility(View.VISIBLE);
                        // If the trimmed tag text is not a key, categoryId keeps its previous
                        // value and the same category is reloaded.
                        if (typeIds.keySet().contains(currentType)) {
                            categoryId = typeIds.get(currentType);
                        }
                        // Page goes back to 1, so the next response replaces games rather than
                        // appending to them.
                        reloadGames();
                    }
                });
            }
        }
        actClassifyRecordContainer.addView(typeFlowLayout);
    }

    private void reloadGames() {
        page = 1;
        requestGames();
    }

    private void requestTypes() {
        RequestContext requestContext = new RequestContext(43);
        getPresenter().setRequestContext(requestContext);
    }

    private void requestGames() {
        RequestContext requestContext = new RequestContext(44);
        // Example: after tapping a tag with id 7 and loading more twice, this sends id 7 and page
        // 3.
        requestContext.setId(categoryId);
        requestContext.setPage(page);
        getPresenter().setRequestContext(requestContext);
    }

    public void onTypesLoaded(ClassifyBean classifyBean) {
        finishRefresh();
        // Stored before rebuilding, because renderTypes reads this.classifyBean.
        this.classifyBean = classifyBean;
        renderTypes();
    }

    public void onTypesError(HttpExceptionHandle.ResponeThrowable throwable) {
        finishRefresh();
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    public void onGamesLoaded(ClassifyBean classifyBean) {
        finishRefresh();
        actClassifyPb.setVisibility(View.GONE);
        gameList = classifyBean.GetGameListByTypeDaNiuResult;
        // Only page 1 clears; on page 2, with 10 earlier items and 10 new ones, games ends up
        // holding 20.
        if (page == 1) games.clear();
        if (gameList != null) {
            for (int i = 0; i < gameList.size(); i++) {
                ClassifyBean.GetGameListByTypeDaNiuResultBean gameItem = gameList.get(i);
                // Each category item is copied field by field into the detail bean type that the
                // adapter's list and ItemGameHolder's data use.
                DetailBean.GetGameInfoResultBean item = new DetailBean.GetGameInfoResultBean();
                item._agio = gameItem.agio;
                item._isbt = gameItem.isbt;
                item._fagio = gameItem.isFirstAgio;
                item._atype = gameItem.atype;
                item._agio = gameItem.agio;
                item._aword = gameItem.aword;
                item._gameid = gameItem.gameid;
                item._gametypename = gameItem.gametypename;
                item._gicon = gameItem.gicon;
                item._gsize = gameItem.gsize;
                item._gname = gameItem.gname;
                item._gurl = gameItem.gurl;
                item._opentime = gameItem.opentime;
                item._pack = gameItem.pack;
                item._tag = gameItem.tag;
                item._tag = gameItem.tag;
                item.scale = gameItem.scale;
                games.add(item);
            }
        }

        // A null gameList hides the list and shows the empty view, even on a later page while
        // earlier games are still held; an empty but non-null list still shows the list view.
        if (gameList != null) {
            actClassifyNull.setVisibility(View.GONE);
            actClassifyLv.setVisibility(View.VISIBLE);
            // The adapter and the refresh, load-more and auto-load switches are set up once, on
            // the first response with a list; later responses only notify the adapter.
            if (adapter == null) {
                adapter = new ClassifyListAdapter(actClassifyLv, games, this);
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
     * Shows the message and hides the progress bar; page is not rolled back, so it keeps any
     * increment made by onLoadMore.
     */
    public void onGamesError(HttpExceptionHandle.ResponeThrowable throwable) {
        finishRefresh();
        actClassifyPb.setVisibility(View.GONE);
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRefresh() {
        // Same steps as reloadGames: restart at page 1 for the current categoryId.
        page = 1;
        requestGames();
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting, so from page 1 the first load-more fetches page 2.
        page++;
        requestGames();
    }

    private void finishRefresh() {
        // ClassifyActivity_ViewBinding.unbind sets actClassifyLv to null, so this guard lets a
        // late response pass without touching the list.
        if (actClassifyLv != null) {
            actClassifyLv.stopRefresh();
            actClassifyLv.stopLoadMore();
            actClassifyLv.setRefreshTime(DateUtils.getCurrentTime());
        }
    }

    /**
     * Before resuming, every holder is re-registered as a download listener and its state is
     * reconciled with the apk at StorageUtils.getDirectory("apk") + packageName + ".apk". Each holder is
     * then notified so its view refreshes.
     */
    @Override
    public void onResume() {
        if (adapter != null) {
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().addListener(holder);
                DownLoadInfo downLoadInfo = DownloadManager.getInstance()
                        .createDownLoadInfo((DetailBean.GetGameInfoResultBean) holder.data);
                String downloadPath = StorageUtils.getDirectory("apk");
                String fileName = downLoadInfo.packageName + ".apk";
                File desFile = new File(downloadPath, fileName);
                // an apk on disk whose size differs from the stored one gets state 2 with its size as progress, unless the state is 1 or 3
                if (desFile.exists()) {
                    // Example: a 5,000,000-byte file against a stored length of 20,000,000, in
                    // state 0, becomes state 2 with progress 5,000,000; equal lengths leave the
                    // state alone.
                    if (desFile.length() != AppPreferences.getLong(AppUtils.getContext(), ((DetailBean.GetGameInfoResultBean) holder.data)._pack)) {
                        if (downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                            downLoadInfo.curState = 2;
                            downLoadInfo.progress = desFile.length();
                        }
                    }
                }
                DownloadManager.getInstance().notifyStateChanged(downLoadInfo);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            // Balances the addListener calls made in onResume for the same holders.
            for (ItemGameHolder holder : adapter.holders) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }
        super.onPause();
    }

    @OnClick({R.id.act_classify_iv_back, R.id.act_classify_iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_classify_iv_back:
                // Back opens ManageActivity as a new activity instead of finishing this one.
                startActivity(new Intent(this, ManageActivity.class));
                break;
            case R.id.act_classify_iv_share:
                // The share call passes a fixed title, a single-space text, a fixed image URL and
                // a final argument of 1.
                ShareHelper.share(this, R.mipmap.ic_launche, "\u793a\u4f8b\u5e94\u7528--\u8d5a\u94b1\u52a9\u624b", " ", "http://download.example/android/icon/share.png", 1);
                break;
        }
    }

    /**
     * List adapter over games built on GameListAdapter; its holders list is what onResume and
     * onPause iterate.
     */
    class ClassifyListAdapter extends com.valrirel.money.common.base.GameListAdapter {

        public ClassifyListAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> list, Activity context) {
            super(listView, list, context);
        }

        @Override
        public boolean hasMore() {
            return false;
        }
    }
}
