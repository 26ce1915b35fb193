/*
 * Supplies the search result list. Each row holder is made in newHolder, recorded in holders and
 * registered with DownloadManager. A row click opens DetailActivity for that game and then passes
 * the click on to LoadMoreAdapter. hasMore returns true here unless a subclass overrides it.
 */
package com.valrirel.money.module.main.seek;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.valrirel.money.common.base.BaseHolder;
import com.valrirel.money.common.base.LoadMoreAdapter;
import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.detail.DetailActivity;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public  abstract class SeekResultAdapter extends LoadMoreAdapter<DetailBean.GetGameInfoResultBean> {
    
    public SeekResultAdapter(AbsListView root, List<DetailBean.GetGameInfoResultBean> datas, Activity activity) {
        super(root, datas, activity);
        // The activity is kept because newHolder needs it to build each ItemSeekHolder.
        this.activity = activity;
    }
    
    /**
     * Grows by one for each created holder and is never trimmed here; SeekActivity walks it to add
     * and remove download listeners.
     */
    public List<ItemSeekHolder> holders = new ArrayList<>();
    Activity activity;
    
    
    @NonNull
    @Override
    public BaseHolder createHolder(int position) {
        return newHolder(position);
    }
    
    @NonNull
    public ItemSeekHolder newHolder(int position) {
        ItemSeekHolder itemSeekHolder = new ItemSeekHolder(activity);
        holders.add(itemSeekHolder);
        DownloadManager.getInstance().addListener(itemSeekHolder);
        return itemSeekHolder;
    }
    
    @Override
    public boolean hasMore() {
        return true;
    }
    
    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly. The game id is sent as a string, and
        // FLAG_ACTIVITY_NEW_TASK is set because the activity is started through the application
        // context rather than an Activity.
        final DetailBean.GetGameInfoResultBean bean = items.get(position);
        LogUtils.info("点击的position值为:-------------"+position);
        Intent intent = new Intent(AppUtils.getContext(), DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("gid", "" + bean._gameid);
        intent.putExtra("name", bean._gname);
        intent.putExtra("icon", bean._gicon);
        AppUtils.getContext().startActivity(intent);
        super.onItemClicked(parent, view, position, id);
    }
    
    
}
