/*
 * Shows a pull-to-refresh list of app tasks and, for a logged-in user, a header holding that
 * user's task log. initViews configures the list, adds the header only when a LoginBean is stored,
 * and calls requestData, which sends code 5 and, when logged in, code 4. The results are handled
 * in onApplyListLoaded and onTaskLogLoaded. Each row's button label comes from statusTexts, a list
 * kept parallel to applyList. It is filled from per-user SharedPreferences and updated in
 * onActivityResult when AppDetailActivity returns a status. Row clicks open AppDetailActivity for
 * a result, or LoginActivity when nobody is logged in.
 */
package com.valrirel.money.module.main.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.util.LogUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.module.main.home.bean.MeAppTaskBean;
import com.valrirel.money.module.main.home.holder.AppTaskHotHolder;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Requests are sent by passing a RequestContext with a numeric code to
 * getPresenter().setRequestContext. This screen uses code 5 for the apply list and code 4 for the task
 * log.
 */
@BindPresenter(presenterClass = HomeGamePresenter.class)
public class RecommendActivity extends BaseActivity<HomeGamePresenter> implements ListViewPlus.ListViewPlusListener {

    /**
     * Log tag for the LogUtils.e calls in the button click handler.
     */
    private static final String tag = "RecommendActivity";

    @BindView(R.id.act_recommend_iv_back)
    ImageView actRecommendIvBack;
    @BindView(R.id.act_recommend_tv_title)
    TextView actRecommendTvTitle;
    @BindView(R.id.act_recommend_lvp)
    ListViewPlus actRecommendLvp;
    @BindView(R.id.act_recommend_tv_empty)
    TextView actRecommendTvEmpty;
    /**
     * Request code for launching AppDetailActivity; onActivityResult acts only on results that
     * carry it. It has the same value as the task-log code 4 but is used only with
     * startActivityForResult.
     */
    private static final int REQUEST_CODE = 4;
    /**
     * Shared by the row click listener, which loads it from AppPreferences, and by
     * onActivityResult, which loads it from the returned intent.
     */
    private int status;
    /**
     * Starts at 0, so the first load from initViews sends page 0. onRefresh sets it to 1, and
     * onApplyListLoaded clears the old rows only on page 1.
     */
    private int page;
    /**
     * Header showing the user's task log. It is attached only if a login exists at initViews, and
     * removed when the log comes back empty.
     */
    private AppTaskHotHolder headerHolder;
    private AppTaskAdapter adapter;
    /**
     * Button labels indexed like applyList; getView reads the entry at the row's position.
     */
    private List<String> statusTexts = new ArrayList<>();
    /**
     * The adapter holds this same list object, so changes to it appear after notifyDataSetChanged.
     */
    private List<HomeGameBean.ApplyListResultBean> applyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initViews() {
        // ColorDrawable(0) and a cache hint of 0 are fully transparent, so no press highlight or
        // cache background colour is drawn.
        this.actRecommendLvp.setSelector(new ColorDrawable(0));
        this.actRecommendLvp.setFastScrollEnabled(false);
        this.actRecommendLvp.setVerticalScrollBarEnabled(false);
        this.actRecommendLvp.setCacheColorHint(0);
        headerHolder = new AppTaskHotHolder();
        headerHolder.setTitleColor(Color.WHITE);
        headerHolder.setTitleBackground(R.mipmap.wwgdyx);
        // The header is added here, before onApplyListLoaded first calls setAdapter.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        if (loginBean != null) {
            actRecommendLvp.addHeaderView(headerHolder.rootView);
        }

        actRecommendLvp.setRefreshEnable(true);
        actRecommendLvp.setLoadEnable(false);
        actRecommendLvp.setAutoLoadEnable(false);
        actRecommendLvp.setListViewPlusListener(this);

        requestData();
    }

    /**
     * Requests the apply list for the current page. Only if a LoginBean is stored does it also
     * send code 4 with that user's id. It is called from initViews and onRefresh.
     */
    protected void requestData() {
        requestApplyList(0, page);
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        if (loginBean != null) {
            RequestContext context = new RequestContext(4);
            context.setUserid(loginBean.LogonUserID);
            getPresenter().setRequestContext(context);
        }
    }

    /**
     * Apply-list request. stype is fixed at 3 and type at "0"; atype and page are sent as given.
     * Every caller here passes atype 0.
     */
    private void requestApplyList(int atype, int page) {
        RequestContext context = new RequestContext(5);
        context.setStype(3);
        context.setAtype(atype);
        context.setPage(page);
        context.setType("0");
        getPresenter().setRequestContext(context);
    }

    @OnClick(R.id.act_recommend_iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Rebuilds the labels and installs a new adapter on every response. Page 1 drops the old rows
     * first; any other page appends. A null bean or a null ApplyListResult adds no rows, but the
     * adapter is still rebuilt.
     */
    public void onApplyListLoaded(HomeGameBean bean) {
        stopRefreshing();
        if (page == 1) {
            applyList.clear();
        }
        if (bean != null && bean.ApplyListResult != null) {
            applyList.addAll(bean.ApplyListResult);
        }
        // For a logged-in user, each label is read from the preferences file "APPlist" plus the
        // user id, under "Status_" plus the item id, with "领取任务" as the default. For user 42 and
        // item 7 that is file APPlist42, key Status_7. These are the keys onActivityResult writes,
        // so saved statuses carry over between loads.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        if (loginBean != null) {
            SharedPreferences preferences = getSharedPreferences("APPlist" + loginBean.LogonUserID, MODE_PRIVATE);
            statusTexts.clear();
            for (int i = 0; i < applyList.size(); i++) {
                String key = "Status_" + applyList.get(i).id;
                statusTexts.add(preferences.getString(key, "领取任务"));
            }
        } else {
            // Without a login, one default label is added for each row in applyList.
            if (applyList != null) {
                for (int i = 0; i < applyList.size(); i++) {
                    statusTexts.add("领取任务");
                }
            }
        }
        // A new adapter is set instead of notifying the old one; it shares applyList and reads
        // statusTexts from the activity.
        adapter = new AppTaskAdapter(applyList);
        actRecommendLvp.setAdapter(adapter);
    }

    /**
     * Ends the refresh indicator before showing the server's message, as the success path also
     * does.
     */
    public void onApplyListError(HttpExceptionHandle.ResponeThrowable throwable) {
        stopRefreshing();
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 makes onApplyListLoaded clear the previous rows before adding the
        // reply.
        page = 1;
        requestData();
    }

    private void stopRefreshing() {
        // The view binding's unbind sets actRecommendLvp to null, so a response arriving after
        // that skips the list.
        if (actRecommendLvp != null) {
            actRecommendLvp.stopRefresh();
            actRecommendLvp.stopLoadMore();
            actRecommendLvp.setRefreshTime(DateUtils.getCurrentTime());
        }
    }

    /**
     * Resends only the apply-list request with the current page; the task log is not requested
     * here.
     */
    @Override
    public void onLoadMore() {
        requestApplyList(0, page);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * A non-empty log fills the header and sets its title to "我的任务". An empty or null list removes
     * the header added in initViews.
     */
    public void onTaskLogLoaded(MeAppTaskBean bean) {
        if (bean.getGetApplyTaskLogResult() != null && bean.getGetApplyTaskLogResult().size() > 0) {
            headerHolder.showTaskList(bean.getGetApplyTaskLogResult());
            headerHolder.setTitle("我的任务");
        } else {
            actRecommendLvp.removeHeaderView(headerHolder.rootView);
        }
    }

    public void onTaskLogError(HttpExceptionHandle.ResponeThrowable throwable) {
        stopRefreshing();
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies a status returned by AppDetailActivity to one row's label, refreshes the list and
     * saves all labels. The status is read from the extra "stuats". 0 maps to "进行中", -1 to "领取任务",
     * 1 to "审核中", 2 to "审核被拒" and 3 to "全部完成"; any other value leaves the label unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //通过reuestCode来判断是哪个页面返回的数据,这里用的是跳转到A页面的请求码
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                int position = data.getIntExtra("position", 0);
                status = data.getIntExtra("stuats", 0);
                // Only the index equal to position is changed, so a position outside statusTexts
                // changes nothing. Removing and then adding at i keeps the length and the order of
                // the list.
                for (int i = 0; i < statusTexts.size(); i++) {
                    if (i == position) {
                        switch (status) {
                            case 0:
                                statusTexts.remove(i);
                                statusTexts.add(i, "进行中");
                                break;
                            case -1:
                                statusTexts.remove(i);
                                statusTexts.add(i, "领取任务");
                                break;
                            case 1:
                                statusTexts.remove(i);
                                statusTexts.add(i, "审核中");
                                break;
                            case 2:
                                statusTexts.remove(i);
                                statusTexts.add(i, "审核被拒");
                                break;
                            case 3:
                                statusTexts.remove(i);
                                statusTexts.add(i, "全部完成");
                                break;
                        }

                    }
                }

                //更新适配器
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Each label is saved under "Status_" plus the item id in the user's APPlist file,
                // the same keys onApplyListLoaded reads. The i < applyList.size() check skips any
                // label without a matching row.
                LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
                if (loginBean != null) {
                    SharedPreferences preferences = getSharedPreferences("APPlist" + loginBean.LogonUserID, MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("Status_size", statusTexts.size());
                    for (int i = 0; i < statusTexts.size(); i++) {
                        if (i < applyList.size()) {
                            editor.putString("Status_" + applyList.get(i).id, statusTexts.get(i));
                        }
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the UI thread does not block.
                    editor.apply();
                }
            }
        }

    }

    /**
     * Adapter over applyList; each row takes its button label and button style from the activity's
     * statusTexts at the same position.
     */
    class AppTaskAdapter extends BaseAdapter {

        List<HomeGameBean.ApplyListResultBean> items;

        public AppTaskAdapter(List<HomeGameBean.ApplyListResultBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // For an empty or null list it returns null instead of indexing into the list.
            return items != null && items.size() != 0 ? items.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
         * when a row is first inflated.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflated with no parent, so the layout params of the XML root are not applied.
                view = View.inflate(AppUtils.getContext(), R.layout.item_app_weal_task_list, null);
                viewHolder.icon = (ImageView) view.findViewById(R.id.item_weal_task_iv);
                viewHolder.rowLayout = (RelativeLayout) view.findViewById(R.id.item_weal_task_rl);
                viewHolder.titleView = (TextView) view.findViewById(R.id.item_weal_task_name);
                viewHolder.descView = (TextView) view.findViewById(R.id.item_weal_task_des);
                viewHolder.resultView = (TextView) view.findViewById(R.id.item_weal_task_result);
                viewHolder.buttonView = (TextView) view.findViewById(R.id.item_weal_task_btn);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.buttonView.setVisibility(View.VISIBLE);
            if (items.size() != 0) {
                final HomeGameBean.ApplyListResultBean item = items.get(position);
                final HomeGameBean.ApplyListResultBean.AppApplyBean appApply = item.AppApply;
                // Loads the icon as a bitmap and caches the original download on disk (SOURCE). It
                // fades in with image_alpha_in and falls back to gameic on failure.
                Glide.with(AppUtils.getContext())
                        .load(appApply.aico)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .animate(R.anim.image_alpha_in)
                        .error(R.mipmap.gameic)
                        .into(viewHolder.icon);
                viewHolder.titleView.setText(appApply.atitle);
                viewHolder.descView.setText(appApply.Aword);
                viewHolder.resultView.setText(item.title);
                // The label is also saved as a number in AppPreferences under the item id plus
                // "a_stauts" (item 7 gives 7a_stauts). "审核中" saves 1, "审核被拒" 2, "进行中" 0, and any
                // other label -1. "全部完成" writes nothing, so the previously saved number stays. The
                // row click reads this number back.
                if (statusTexts.size() != 0 && statusTexts.get(position) != null) {
                    if (statusTexts.get(position).equals("审核中")) {
                        AppPreferences.putInt(AppUtils.getContext(), item.id + "a_stauts", 1);
                        viewHolder.buttonView.setBackgroundResource(R.drawable.btn_audit_center);
                    } else if (statusTexts.get(position).equals("审核被拒")) {
                        AppPreferences.putInt(AppUtils.getContext(), item.id + "a_stauts", 2);
                        viewHolder.buttonView.setBackgroundResource(R.drawable.btn_audit_failing);
                    } else if (statusTexts.get(position).equals("全部完成")) {
                        viewHolder.buttonView.setBackgroundResource(R.drawable.btn_audit_pass);
                    } else if (statusTexts.get(position).equals("进行中")) {
                        AppPreferences.putInt(AppUtils.getContext(), item.id + "a_stauts", 0);
                        viewHolder.buttonView.setBackgroundResource(R.drawable.btn_conduct_center);
                    } else {
                        AppPreferences.putInt(AppUtils.getContext(), item.id + "a_stauts", -1);
                        viewHolder.buttonView.setBackgroundResource(R.drawable.btn_record_succeed_selector);
                    }
                }
                viewHolder.buttonView.setText(statusTexts.get(position));
                // The button always sends status 0, whatever the row's saved state. It passes
                // position so onActivityResult can update this row.
                viewHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
                        if (loginBean != null) {
                            Intent intent = new Intent(AppUtils.getContext(), AppDetailActivity.class);
                            intent.putExtra("_uid", loginBean.LogonUserID);
                            intent.putExtra("gid", "" + item.aid);
                            intent.putExtra("id", "" + item.id);
                            intent.putExtra("position", position);
                            intent.putExtra("stauts", 0);
                            intent.putExtra("download", 0);
                            intent.putExtra("type", 0);
                            LogUtils.e(tag, "用户id:" + loginBean.LogonUserID + ",游戏id:" + item.aid);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                // Unlike the button, the row click sends the status saved by getView, or -1 when
                // none is saved. Both listeners start AppDetailActivity with REQUEST_CODE and fall
                // back to LoginActivity when no LoginBean exists.
                viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        status = AppPreferences.getInt(AppUtils.getContext(), item.id + "a_stauts", -1);
                        LogUtils.e(tag, "当前任务状态为------------:" + status);
                        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
                        if (loginBean != null) {
                            Intent intent = new Intent(AppUtils.getContext(), AppDetailActivity.class);
                            intent.putExtra("_uid", loginBean.LogonUserID);
                            intent.putExtra("gid", "" + item.aid);
                            intent.putExtra("id", "" + item.id);
                            intent.putExtra("position", position);
                            intent.putExtra("stauts", status);
                            intent.putExtra("download", 0);
                            intent.putExtra("type", 0);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            return view;
        }

        /**
         * Child views of one row, cached in the row view's tag.
         */
        class ViewHolder {
            RelativeLayout rowLayout;
            ImageView icon;
            TextView titleView;
            TextView descView;
            TextView resultView;
            TextView buttonView;

        }
    }

}
