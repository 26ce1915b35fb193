/*
 * A load-more list of game entries whose rows use ItemGameHolder. Each new holder is kept in
 * holders and registered as a DownloadManager listener. A row click opens DetailActivity for that
 * game. hasMore always returns true, so the list always ends with a load-more row.
 */
package com.valrirel.money.common.base;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.valrirel.money.common.factory.DownloadManager;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.detail.DetailActivity;
import com.valrirel.money.module.main.home.manage.holder.ItemGameHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GameListAdapter extends LoadMoreAdapter<DetailBean.GetGameInfoResultBean> {

    public List<ItemGameHolder> holders = new ArrayList<>();

    @NonNull
    @Override
    public BaseHolder createHolder(int position) {
        return createGameHolder(position);
    }

    public GameListAdapter(AbsListView listView, List<DetailBean.GetGameInfoResultBean> items, Activity activity) {
        super(listView, items, activity);
    }

    @NonNull
    public ItemGameHolder createGameHolder(int position) {
        ItemGameHolder holder = new ItemGameHolder();
        // getView calls createHolder only when there is no view to reuse, so holders gets one
        // entry per row view created, not one per item.
        holders.add(holder);
        //注册进去
        DownloadManager.getInstance().addListener(holder);
        return holder;
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        DetailBean.GetGameInfoResultBean app = items.get(position);
        // The application context is used to start the activity, and starting from a non-activity
        // context requires FLAG_ACTIVITY_NEW_TASK. The game id is passed as a string by
        // concatenating it with "".
        Intent intent = new Intent(AppUtils.getContext(), DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("gid", app._gameid + "");
        intent.putExtra("name", app._gname);
        intent.putExtra("icon", app._gicon);
        AppUtils.getContext().startActivity(intent);
        super.onItemClicked(parent, view, position, id);
    }
}
