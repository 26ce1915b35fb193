/*
 * Lazy-loaded tab that lists games with their promotion links in a paged ListViewPlus with
 * pull-to-refresh. Each load builds a RequestContext for request 61, holding the stored user's
 * access token and the current page, and hands it to GameGeneralizePresenter. The result comes
 * back through showGames, or through handleError on failure. The games list is shared with
 * GameGeneralizeAdapter, so showGames edits it in place and then notifies the adapter. The page
 * field is the only paging state: refresh resets it to 1, load-more increments it, and an empty
 * later page steps it back.
 */
package com.valrirel.money.module.main.home.generalize.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseLazyFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Descrip: 游戏推广fragment
 */
@BindPresenter(presenterClass = GameGeneralizePresenter.class)
public class GameGeneralizeFragment extends BaseLazyFragment<GameGeneralizePresenter> implements ListViewPlus.ListViewPlusListener {
    @BindView(R.id.f_game_generalize_lvp)
    ListViewPlus fGameGeneralizeLvp;
    @BindView(R.id.f_game_generalize_tv_empty)
    TextView fGameGeneralizeTvEmpty;
    @BindView(R.id.f_game_generalize_ll)
    LinearLayout fGameGeneralizeLl;

    private GameGeneralizeAdapter adapter;
    private List<HomeGameBean> games = new ArrayList<>();
    /**
     * One-based; page 1 replaces the list.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_game_generalize;
    }

    @Override
    protected void initViews(View rootView) {
        adapter = new GameGeneralizeAdapter(games);
        fGameGeneralizeLvp.setAdapter(adapter);
        fGameGeneralizeLvp.setEmptyView(fGameGeneralizeTvEmpty);
        fGameGeneralizeLvp.setRefreshEnable(true);
        fGameGeneralizeLvp.setLoadEnable(true);
        fGameGeneralizeLvp.setAutoLoadEnable(true);
        fGameGeneralizeLvp.setListViewPlusListener(this);
        setTipView(fGameGeneralizeLl);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view exists and the tab is visible, and never while games are
        // already on screen; later reloads come from pull-to-refresh.
        if (!isViewCreated || !isVisibleToUser || !games.isEmpty()) {
            return;
        }
        getTipsView().showLoading(true);
        page = 1;
        requestGames();
    }

    protected void requestGames() {
        // The first stored LoginBean is read on every request, so a new login is picked up by the
        // next request.
        LoginBean user = DataSupport.findFirst(LoginBean.class);
        RequestContext gameRequest = new RequestContext(61);
        gameRequest.setAccessToken(user.AccessToken);
        gameRequest.setPage(page);
        // The presenter reads the page and token from this context when it builds request 61, so
        // page must hold the target page before this call.
        getPresenter().setRequestContext(gameRequest);
    }

    public void showGames(List<HomeGameBean> data) {
        getTipsView().hide();
        finishRefresh();
        // Page 1 replaces the list, so a refresh drops the old rows even when the server now
        // returns nothing.
        if (page == 1) {
            games.clear();
        }
        // Example: if page 3 comes back empty, page returns to 2 and load-more stays off until a
        // refresh turns it back on. An empty page 1 just leaves the list empty, and the empty view
        // shows.
        if (data != null && data.size() != 0) {
            games.addAll(data);
        } else if (page > 1) {
            // 没有下一页了，页码退回最后一页
            page--;
            fGameGeneralizeLvp.setLoadEnable(false);
            Toast.makeText(AppUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleError(HttpExceptionHandle.ResponeThrowable error) {
        super.handleError(error);
        // Hides the loading tip and stops both spinners, so a failed request does not leave the
        // list stuck in its refreshing state.
        getTipsView().hide();
        finishRefresh();
    }

    @Override
    protected void onRetry() {
        getTipsView().hide();
    }

    @Override
    protected void onLoginRequired() {
        super.onLoginRequired();
        getTipsView().hide();
        finishRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // An empty page may have turned load-more off, so refresh turns it back on.
        fGameGeneralizeLvp.setLoadEnable(true);
        requestGames();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; showGames undoes this step if the page comes back empty.
        page++;
        requestGames();
    }

    private void finishRefresh() {
        // Callbacks can arrive after unbind has cleared the view.
        if (fGameGeneralizeLvp != null) {
            fGameGeneralizeLvp.stopRefresh();
            fGameGeneralizeLvp.stopLoadMore();
            fGameGeneralizeLvp.setRefreshTime(DateUtils.getCurrentTime());
        }
    }
}
