/*
 * Runs the home screen: a pull-to-refresh list whose header rows show pictures, modules, a
 * hot/newest selector and, when the user has task records, a task block, followed by one row per
 * app task. loadData hands several RequestContext objects to the presenter. The public on...Loaded
 * and on...Error methods take the response beans or errors and update the headers, the list and
 * the spinner. Two parallel lists are shared: applyList holds the tasks and statusList holds the
 * button label at the same index. Labels are kept per user in SharedPreferences and updated from
 * AppDetailActivity results in onActivityResult.
 */
package com.valrirel.money.module.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.util.ShareHelper;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.module.main.home.bean.MeAppTaskBean;
import com.valrirel.money.module.main.home.detail.AppDetailActivity;
import com.valrirel.money.module.main.home.holder.AppTaskHotHolder;
import com.valrirel.money.module.main.home.holder.HomeModuleHolder;
import com.valrirel.money.module.main.home.holder.HomePictureHolder;
import com.valrirel.money.module.main.home.holder.HomeSelectorHolder;
import com.valrirel.money.module.main.home.manage.ManageActivity;
import com.valrirel.money.module.main.home.promote.PromoteSchoolActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The fragment is its own click listener for the in-list selector header, its own scroll listener
 * and its own refresh listener. The annotation names the presenter class that getPresenter()
 * returns.
 */
@BindPresenter(presenterClass = HomeFragmentPresenter.class)
public class HomeFragment extends BaseFragment<HomeFragmentPresenter> implements View.OnClickListener, AbsListView.OnScrollListener, ListViewPlus.ListViewPlusListener {

    public static final String TAG = "HomeFragment";

    @BindView(R.id.main_lv)
    ListViewPlus mainLv;
    @BindView(R.id.fragment_home_iv)
    TextView fragmentHomeIv;
    @BindView(R.id.item_home_selector_tv_hot)
    RadioButton itemHomeSelectorTvHot;
    @BindView(R.id.item_home_selector_tv_newest)
    RadioButton itemHomeSelectorTvNewest;
    @BindView(R.id.item_home_selector_ll)
    LinearLayout itemHomeSelectorLl;
    @BindView(R.id.spin_home_kit)
    SpinKitView spinHomeKit;
    @BindView(R.id.home_qq)
    ImageView homeQq;
    @BindView(R.id.home_rl)
    RelativeLayout homeRl;
    @BindView(R.id.act_home_iv_down)
    ImageView actHomeIvDown;
    @BindView(R.id.act_home_iv_share)
    ImageView actHomeIvShare;

    /**
     * The three holders below are added as list headers in initViews in this order: picture,
     * module, selector.
     */
    private HomePictureHolder pictureHolder;
    private HomeModuleHolder moduleHolder;
    private HomeSelectorHolder selectorHolder;
    /**
     * Created in initViews but added as a header only by onTaskLogLoaded, so it is attached only
     * while the user has task-log entries.
     */
    private AppTaskHotHolder taskHotHolder;
    private HomeBannerBean.GetAPPBannerResultBean bannerResult;
    /**
     * Holds the most recent status code, either read from AppPreferences on a row click or
     * received in onActivityResult.
     */
    private int taskStatus;
    /**
     * Holds one button label per entry of applyList, at the same index, so both lists must be
     * rebuilt together. onApplyListLoaded fills it.
     */
    private List<String> statusList = new ArrayList<>();
    /**
     * Set in onAttach and used as the Context for preferences, toasts, intents and the holders'
     * bind calls.
     */
    private Activity activity;
    private ApplyListAdapter adapter;

    private static final int FIRST_PAGE = 1;
    /**
     * Holds the tasks shown in the list. It is cleared on a first-page load and appended to on
     * later pages, and the adapter holds a reference to this same list object.
     */
    private List<HomeGameBean.ApplyListResultBean> applyList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context throws ClassCastException
        // here.
        activity = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_home;
    }

    @Override
    protected void initViews(View rootView) {
        // Registers homeRl as the tips area; every load and error callback later calls
        // getTipsView().hide().
        setTipView(homeRl);
        // ColorDrawable(0) and a cache colour hint of 0 are both fully transparent, so list rows
        // get no press highlight and no tinted background while scrolling.
        mainLv.setSelector(new ColorDrawable(0));
        mainLv.setFastScrollEnabled(false);
        mainLv.setVerticalScrollBarEnabled(false);
        mainLv.setCacheColorHint(0);

        pictureHolder = new HomePictureHolder();
        mainLv.addHeaderView(pictureHolder.rootView);

        moduleHolder = new HomeModuleHolder();
        mainLv.addHeaderView(moduleHolder.rootView);

        selectorHolder = new HomeSelectorHolder();
        mainLv.addHeaderView(selectorHolder.rootView);
        selectorHolder.setClickListener(this);

        // The white title and title background are set once here, so they stay in place when the
        // header is later removed and added again.
        taskHotHolder = new AppTaskHotHolder();
        taskHotHolder.setTitleColor(Color.WHITE);
        taskHotHolder.setTitleBackground(R.mipmap.wwgdyx);

        // Pull-to-refresh is on and load-more is off. onRefresh and onLoadMore are the callbacks
        // ListViewPlus invokes for these gestures.
        mainLv.setRefreshEnable(true);
        mainLv.setLoadEnable(false);
        mainLv.setAutoLoadEnable(false);
        mainLv.setListViewPlusListener(this);
        mainLv.setOnScrollListener(this);

        // The first load runs only after the headers and listeners are in place, because loadData
        // reads the header count.
        loadData();
    }

    /**
     * Stores the type argument under "BUNDLE_KEY_TYPE" in the fragment's arguments bundle.
     */
    public static HomeFragment newInstance(String type) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The tab sent as atype in list requests: 3 for the hot tab, which is the default, and 2 for
     * the newest tab.
     */
    private int selectedType = 3;

    /**
     * Issues every request for the screen. One request has code 3 and atype 44, one is the task
     * list, one is the task log (code 4, only when a LoginBean is stored) and one has code 38 and
     * atype 35. Called from initViews and from onRefresh.
     */
    protected void loadData() {
        RequestContext requestContext = new RequestContext(3);
        requestContext.setAtype(44);
        getPresenter().setRequestContext(requestContext);

        requestApplyList(selectedType, page);

        // The first stored LoginBean row counts as the signed-in user; no row means signed out.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        if (loginBean != null) {
            RequestContext taskLogRequest = new RequestContext(4);
            taskLogRequest.setUserid(loginBean.LogonUserID);
            getPresenter().setRequestContext(taskLogRequest);
        } else {
            // With 4 headers the task block is absent and with 5 it is attached, so a signed-out
            // refresh detaches a block left over from an earlier session.
            if (mainLv.getHeaderViewsCount() == 5) {
                mainLv.removeHeaderView(taskHotHolder.rootView);
            }
        }
        RequestContext moduleRequest = new RequestContext(38);
        moduleRequest.setAtype(35);
        getPresenter().setRequestContext(moduleRequest);
    }

    /**
     * Builds the list request from the tab and page: code 5, stype 3, atype equal to the tab, type
     * "0". Callers choose the page; the page field is not changed here.
     */
    private void requestApplyList(int selectedType, int page) {
        RequestContext listRequest = new RequestContext(5);
        listRequest.setStype(3);
        listRequest.setAtype(selectedType);
        listRequest.setPage(page);
        listRequest.setType("0");
        getPresenter().setRequestContext(listRequest);
    }

    /**
     * Handles taps on the views bound in the fragment layout, including the hot/newest radio
     * buttons. These buttons share ids with the in-list selector header, which onClick handles
     * instead.
     */
    @OnClick({R.id.act_home_iv_down, R.id.act_home_iv_share, R.id.item_home_selector_tv_hot, R.id.item_home_selector_tv_newest, R.id.home_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_home_iv_down:
                startActivity(new Intent(activity, ManageActivity.class));
                break;
            case R.id.act_home_iv_share:
                // Shares with the launcher icon, a fixed title and a fixed image address; the last
                // argument is passed to ShareHelper unchanged.
                ShareHelper.share(activity, R.mipmap.ic_launche, "大牛派派--赚钱助手", " ", "http://downloads.example/android/icon/share.png", 1);
                break;
            case R.id.home_qq:
                Intent intent = new Intent(AppUtils.getContext(), PromoteSchoolActivity.class);
                // NEW_TASK is added because the intent is built from the application context
                // returned by AppUtils.getContext().
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.item_home_selector_tv_hot:
                // Tapping the tab that is already active does nothing. Otherwise the spinner is
                // shown, the text colours are swapped and page 1 of the other tab is requested.
                if (selectedType != 3) {
                    if (spinHomeKit != null) {
                        spinHomeKit.setVisibility(View.VISIBLE);
                    }
                    itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
                    itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));
                    selectedType = 3;
                    requestApplyList(selectedType, FIRST_PAGE);
                }
                break;
            case R.id.item_home_selector_tv_newest:
                if (selectedType != 2) {
                    if (spinHomeKit != null) {
                        spinHomeKit.setVisibility(View.VISIBLE);
                    }
                    itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));
                    itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
                    selectedType = 2;
                    requestApplyList(selectedType, FIRST_PAGE);
                }
                break;
        }
    }

    /**
     * Click path for the selector header inside the list, registered through
     * selectorHolder.setClickListener. Here the holder repaints its own selection instead of this
     * fragment recolouring the radio buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_home_selector_tv_hot:
                if (selectedType != 3) {
                    selectorHolder.updateSelection(view);
                    selectedType = 3;
                    requestApplyList(selectedType, FIRST_PAGE);
                }
                break;
            case R.id.item_home_selector_tv_newest:
                if (selectedType != 2) {
                    selectedType = 2;
                    selectorHolder.updateSelection(view);
                    requestApplyList(selectedType, FIRST_PAGE);
                }
                break;
        }
    }

    /**
     * Hides the homeQq button while the list is dragged or flinging and shows it again once
     * scrolling stops. The null checks cover calls after the views are unbound.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                // 空闲状态
                if (homeQq != null) {
                    homeQq.setVisibility(View.VISIBLE);
                }
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                // 滚动状态
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                }
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                // 触摸后滚动
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Runs on every scroll frame. Once the first visible index reaches 4, the floating selector
     * bar is shown with the active tab coloured #FF5400 and the other #808080. Below 4, only the
     * in-list selector header is made to match selectedType.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.e(TAG, "当前头部为：" + firstVisibleItem);
        if (firstVisibleItem >= 4) {
            itemHomeSelectorTvHot.setTextColor(Color.parseColor("#808080"));
            itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#808080"));
            if (selectedType == 3) {
                itemHomeSelectorTvHot.setTextColor(Color.parseColor("#FF5400"));
            } else {
                itemHomeSelectorTvNewest.setTextColor(Color.parseColor("#FF5400"));
            }
            itemHomeSelectorLl.setVisibility(View.VISIBLE);
        } else {
            if (selectorHolder != null) {
                if (selectedType == 3) {
                    selectorHolder.updateSelection(selectorHolder.itemHomeSelectorTvHot);
                } else {
                    selectorHolder.updateSelection(selectorHolder.itemHomeSelectorTvNewest);
                }
            }
        }
    }

    /**
     * A refresh goes back to page 1 and repeats every request in loadData, not just the list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    /**
     * The current list page. onApplyListLoaded compares it with FIRST_PAGE to choose between
     * replacing and appending.
     */
    int page = 1;

    /**
     * Advances the page before requesting, so for example page 1 becomes 2 and the next response
     * is appended to applyList.
     */
    @Override
    public void onLoadMore() {
        page++;
        requestApplyList(selectedType, page);
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the refresh time. The null
     * check covers results that arrive after unbind, which sets mainLv to null.
     */
    private void refreshComplete() {
        if (mainLv != null) {
            mainLv.stopRefresh();
            mainLv.stopLoadMore();
            mainLv.setRefreshTime(DateUtils.getCurrentTime());
        }
    }

    /**
     * Receives a page of tasks and rebuilds the visible list from them.
     */
    public void onApplyListLoaded(HomeGameBean bean) {
        getTipsView().hide();

        if (spinHomeKit != null) {
            spinHomeKit.setVisibility(View.GONE);
        }
        refreshComplete();
        // Replaces the list when page equals 1 and appends otherwise. A null bean or null result
        // adds nothing but still rebuilds the labels and adapter.
        if (page == FIRST_PAGE) {
            applyList.clear();
        }
        if (bean != null && bean.ApplyListResult != null) {
            applyList.addAll(bean.ApplyListResult);
        }
        // Signed in: each label is read from that user's "APPlist"+userid preferences under
        // "Status_"+taskId, and a task with no saved entry gets "领取任务". Signed out: every task
        // gets "领取任务".
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        if (loginBean != null) {
            SharedPreferences sp = activity.getSharedPreferences("APPlist" + loginBean.LogonUserID, Context.MODE_PRIVATE);
            statusList.clear();
            for (int i = 0; i < applyList.size(); i++) {
                statusList.add(sp.getString("Status_" + applyList.get(i).id, "领取任务"));
            }
        } else {
            statusList.clear();
            if (applyList != null) {
                for (int i = 0; i < applyList.size(); i++) {
                    statusList.add("领取任务");
                }
            }
        }

        // A new adapter is set on every load, which also resets the list's view recycling; the
        // adapter shares applyList and reads statusList from the fragment.
        adapter = new ApplyListAdapter(applyList);
        mainLv.setAdapter(adapter);
        selectorHolder.bind(bean);
    }

    /**
     * Shows the task block when the log has entries and removes it when the log is null or empty.
     * A header count of 4 or 5 tells whether the block is attached, so a repeated call never adds
     * it twice. The bean itself must not be null.
     */
    public void onTaskLogLoaded(MeAppTaskBean bean) {
        getTipsView().hide();
        if (bean.getGetApplyTaskLogResult() == null || bean.getGetApplyTaskLogResult().size() <= 0) {
            if (mainLv.getHeaderViewsCount() == 5) {
                mainLv.removeHeaderView(taskHotHolder.rootView);
            }
        } else {
            if (mainLv.getHeaderViewsCount() == 4) {
                mainLv.addHeaderView(taskHotHolder.rootView);
            }
            taskHotHolder.bind(bean.getGetApplyTaskLogResult());
            taskHotHolder.setTitle("我的任务");
        }
    }

    /**
     * Binds the picture header with the response; a null bean leaves the current pictures in
     * place.
     */
    public void onBannerLoaded(HomeBannerBean bean) {
        getTipsView().hide();
        if (bean != null) {
            pictureHolder.bindWithActivity(bean, activity);
        }
    }

    /**
     * Keeps only the first banner entry; an empty GetAPPBannerResult list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public void saveBanner(HomeBannerBean bean) {
        bannerResult = bean.GetAPPBannerResult.get(0);
    }

    /**
     * Binds the module header with the response; a null bean leaves the current content in place.
     */
    public void onModuleLoaded(HomeBannerBean bean) {
        getTipsView().hide();
        if (bean != null) {
            moduleHolder.bindWithActivity(bean, activity);
        }
    }

    /**
     * Each error handler hides the tips view and spinner, stops the refresh indicators and toasts
     * the error's message text.
     */
    public void onApplyListError(HttpExceptionHandle.ResponeThrowable throwable) {
        getTipsView().hide();
        refreshComplete();
        if (spinHomeKit != null) {
            spinHomeKit.setVisibility(View.GONE);
        }
        Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT).show();
    }

    public void onBannerError(HttpExceptionHandle.ResponeThrowable throwable) {
        getTipsView().hide();
        if (spinHomeKit != null) {
            spinHomeKit.setVisibility(View.GONE);
        }
        refreshComplete();
        Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT).show();
    }

    public void onTaskLogError(HttpExceptionHandle.ResponeThrowable throwable) {
        getTipsView().hide();
        if (spinHomeKit != null) {
            spinHomeKit.setVisibility(View.GONE);
        }
        refreshComplete();
        Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inner adapter, so getView reads the fragment's statusList and taskStatus and starts
     * activities through the fragment.
     */
    class ApplyListAdapter extends BaseAdapter {

        List<HomeGameBean.ApplyListResultBean> items = null;

        public ApplyListAdapter(List<HomeGameBean.ApplyListResultBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows; getItem likewise returns null for a null or empty
            // list.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null && items.size() != 0 ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ApplyListAdapter.ApplyListViewHolder holder;
            // A new row is inflated only when no recycled view is supplied; its looked-up child
            // views are cached in the tag and reused on later calls.
            if (convertView == null) {
                holder = new ApplyListAdapter.ApplyListViewHolder();
                convertView = View.inflate(AppUtils.getContext(), R.layout.item_app_weal_task_list, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_weal_task_iv);
                holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.item_weal_task_rl);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_weal_task_name);
                holder.descView = (TextView) convertView.findViewById(R.id.item_weal_task_des);
                holder.resultView = (TextView) convertView.findViewById(R.id.item_weal_task_result);
                holder.buttonView = (TextView) convertView.findViewById(R.id.item_weal_task_btn);
                convertView.setTag(holder);
            } else {
                holder = (ApplyListAdapter.ApplyListViewHolder) convertView.getTag();
            }
            // The button is made visible on every bind, because a recycled row may come from an
            // earlier row.
            holder.buttonView.setVisibility(View.VISIBLE);
            if (items.size() != 0) {
                final HomeGameBean.ApplyListResultBean task = items.get(position);
                // 应用
                final HomeGameBean.ApplyListResultBean.AppApplyBean appApply = task.AppApply;
                // DiskCacheStrategy.SOURCE caches the downloaded source image, and the placeholder
                // shows until the icon loads.
                Glide.with(AppUtils.getContext()).load(appApply.aico).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.gameic).into(holder.icon);
                holder.titleView.setText(appApply.atitle);
                holder.descView.setText(appApply.Aword);
                holder.resultView.setText(task.title);

                // Picks the button background from the label and mirrors the label as an int under
                // taskId+"a_stauts": "审核中" → 1, "审核被拒" → 2, "进行中" → 0, any other label → -1.
                if (statusList.size() != 0 && statusList.get(position) != null) {
                    if (statusList.get(position).equals("审核中")) {
                        AppPreferences.putInt(AppUtils.getContext(), task.id + "a_stauts", 1);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_audit_center);
                    } else if (statusList.get(position).equals("审核被拒")) {
                        AppPreferences.putInt(AppUtils.getContext(), task.id + "a_stauts", 2);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_audit_failing);
                    } else if (statusList.get(position).equals("全部完成")) {
                        holder.buttonView.setBackgroundResource(R.drawable.btn_audit_pass);
                    } else if (statusList.get(position).equals("进行中")) {
                        AppPreferences.putInt(AppUtils.getContext(), task.id + "a_stauts", 0);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_conduct_center);
                    } else {
                        AppPreferences.putInt(AppUtils.getContext(), task.id + "a_stauts", -1);
                        holder.buttonView.setBackgroundResource(R.drawable.btn_record_succeed_selector);
                    }
                }
                // Reads the label at position again with no size check, so statusList must hold an
                // entry for each row.
                holder.buttonView.setText(statusList.get(position));
                // The button passes stauts 0 regardless of the row's label. Signed-out users are
                // sent to LoginActivity instead of the detail screen.
                holder.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
                        if (loginBean != null) {
                            Intent intent = new Intent(AppUtils.getContext(), AppDetailActivity.class);
                            intent.putExtra("_uid", loginBean.LogonUserID);
                            intent.putExtra("gid", "" + task.aid);
                            intent.putExtra("id", "" + task.id);
                            intent.putExtra("position", position);
                            intent.putExtra("stauts", 0);
                            intent.putExtra("download", 0);
                            intent.putExtra("type", 0);
                            LogUtils.e(TAG, "用户id:" + loginBean.LogonUserID + ",游戏id:" + task.aid);
                            // Request code 1 routes the detail screen's result to onActivityResult
                            // below.
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                // A tap on the row passes the status int that getView stored for this task, or -1
                // when there is none. The position extra comes back in the result and identifies
                // which label to replace.
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        taskStatus = AppPreferences.getInt(AppUtils.getContext(), task.id + "a_stauts", -1);
                        LogUtils.e(TAG, "当前任务状态为------------:" + taskStatus);
                        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
                        if (loginBean != null) {
                            Intent intent = new Intent(AppUtils.getContext(), AppDetailActivity.class);
                            intent.putExtra("_uid", loginBean.LogonUserID);
                            intent.putExtra("gid", "" + task.aid);
                            intent.putExtra("id", "" + task.id);
                            intent.putExtra("position", position);
                            intent.putExtra("stauts", taskStatus);
                            intent.putExtra("download", 0);
                            intent.putExtra("type", 0);
                            startActivityForResult(intent, 1);
                        } else {
                            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }


            return convertView;
        }

        /**
         * Caches the row's child views so a recycled row skips findViewById.
         */
        class ApplyListViewHolder {
            ImageView icon;
            RelativeLayout rowLayout;
            TextView titleView;
            TextView descView;
            TextView resultView;
            TextView buttonView;
        }
    }

    /**
     * Applies the status returned by the detail screen to one row, refreshes the list and saves
     * every label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts; a cancelled detail screen leaves all labels
        // unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            // The code comes from the "stuats" extra. 0, 1, 2, 3 and -1 map to "进行中", "审核中",
            // "审核被拒", "全部完成" and "领取任务"; any other value leaves the label as it was.
            taskStatus = data.getIntExtra("stuats", 0);
            // Only the index equal to position is replaced, so a position outside statusList
            // changes nothing. Example: position 2 and code 1 set statusList[2] to "审核中".
            for (int i = 0; i < statusList.size(); i++) {
                if (i == position) {
                    switch (taskStatus) {
                        case 0:
                            statusList.remove(i);
                            statusList.add(i, "进行中");
                            break;
                        case 1:
                            statusList.remove(i);
                            statusList.add(i, "审核中");
                            break;
                        case 2:
                            statusList.remove(i);
                            statusList.add(i, "审核被拒");
                            break;
                        case 3:
                            statusList.remove(i);
                            statusList.add(i, "全部完成");
                            break;
                        case -1:
                            statusList.remove(i);
                            statusList.add(i, "领取任务");
                            break;
                    }
                }
            }
            // notifyDataSetChanged makes the rows redraw, and getView then also stores the
            // matching int for the changed task.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
            // 将数据存储至偏好文件中
            if (loginBean != null) {
                // Writes to the same per-user file that onApplyListLoaded reads, so the labels
                // survive the next reload.
                SharedPreferences.Editor statusEditor = getActivity().getSharedPreferences("APPlist" + loginBean.LogonUserID, Context.MODE_PRIVATE).edit();
                statusEditor.putInt("Status_size", statusList.size());
                for (int i = 0; i < statusList.size(); i++) {
                    // Labels are saved under their task's id, skipping any index past the end of
                    // applyList.
                    if (i < applyList.size()) {
                        statusEditor.putString("Status_" + applyList.get(i).id, statusList.get(i));
                    }
                }
                statusEditor.apply();
            }
        }
    }
}
