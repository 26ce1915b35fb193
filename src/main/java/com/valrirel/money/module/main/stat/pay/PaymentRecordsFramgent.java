/*
 * Shows the logged-in user's payment records in a pull-to-refresh list with a search box, and
 * pages through them locally in steps of 20. On the first visible load, lazyLoad calls
 * requestRecords, which hands a RequestContext with id 10 to PaymentRecordsPresenter. The
 * presenter returns the list through showRecords, which keeps the full result in records and
 * copies the first page into displayedRecords, the list the adapter was built on. onLoadMore and
 * onRefresh only re-slice records without a new request, typing points the adapter at a filtered
 * copy, and onRetry sends a token refresh request (id 24) built from the stored login.
 */
package com.valrirel.money.module.main.stat.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseLazyFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ClearEditText;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.common.widgets.popup.DropDownPopup;
import com.valrirel.money.common.widgets.popup.MonthAdapter;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.util.PinyinHelper;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.stat.bean.PaymentRecordsBean;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = PaymentRecordsPresenter.class)
public class PaymentRecordsFramgent extends BaseLazyFragment<PaymentRecordsPresenter> implements AdapterView.OnItemClickListener, ListViewPlus.ListViewPlusListener, DropDownPopup.DropDownPopupListener {

    @BindView(R.id.f_statistics_pay_lvp)
    ListViewPlus fStatisticsPayLvp;
    @BindView(R.id.f_statistics_pay_tv_empty)
    TextView fStatisticsPayTvEmpty;
    @BindView(R.id.f_statistics_pay_tv_seek_type)
    TextView fStatisticsPayTvSeekType;
    @BindView(R.id.f_statistics_pay_cet_seek)
    ClearEditText fStatisticsPayCetSeek;
    @BindView(R.id.f_statistics_pay_ll)
    LinearLayout fStatisticsPayLl;
    private PaymentRecordsAdapter adapter;
    private DropDownPopup popupWindow;
    /**
     * Labels for the search-mode popup; the chosen label is written into fStatisticsPayTvSeekType,
     * and that text decides how filterRecords matches.
     */
    private String[] seekTypes = AppUtils.getStringArray(R.array.stat_seek_type);
    /**
     * Refilled from seekTypes each time the popup inflates, and read by onItemClick to map a
     * tapped row back to its label.
     */
    private List<String> seekTypeNames = new ArrayList<>();
    private LoginBean loginBean;
    /**
     * The last non-empty search text, which requestRecords sends as the server filter.
     */
    private String seekKeyword;
    /**
     * Full result of the last successful request. It stays null until showRecords gets a non-null
     * list, and filterRecords and onRefresh check for that before using it.
     */
    private List<PaymentRecordsBean> records;
    /**
     * The current page: a prefix of records holding at most pageSize entries, and the list the
     * adapter was created with.
     */
    private ArrayList<PaymentRecordsBean> displayedRecords = new ArrayList<>();
    private PinyinHelper pinyinHelper;
    /**
     * How many records the current page may hold; onRefresh resets it to 20 and each onLoadMore
     * adds 20.
     */
    int pageSize = 20;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_statistics_pay;
    }

    /**
     * Runs before any data arrives. It reads the stored login, ties the adapter to the still-empty
     * displayedRecords and sets a default label other than 游戏名称, so filterRecords starts by
     * matching user names.
     */
    @Override
    protected void initViews(View view) {
        loginBean = DataSupport.findFirst(LoginBean.class);
        pinyinHelper = PinyinHelper.getInstance();
        fStatisticsPayTvSeekType.setText("账号注册");
        adapter = new PaymentRecordsAdapter(displayedRecords);
        fStatisticsPayLvp.setAdapter(adapter);
        fStatisticsPayLvp.setEmptyView(fStatisticsPayTvEmpty);
        fStatisticsPayLvp.setRefreshEnable(true);
        fStatisticsPayLvp.setListViewPlusListener(this);
        setTipView(fStatisticsPayLl);
        fStatisticsPayCetSeek.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, against the full records list rather than only the
                // page shown.
                filterRecords(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Requests only when the view exists, the page is visible and the adapter shows nothing,
        // so returning to the tab after data has arrived sends no new request.
        if (isViewCreated && isVisibleToUser && isAdapterEmpty()) {
            getTipsView().showLoading(true);
            requestRecords();
        }
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        // Every time the base class enters its loading state, a fresh request is sent.
        requestRecords();
    }

    public boolean isAdapterEmpty() {
        // Counts whichever list the adapter holds at the moment, which is a filtered copy while a
        // search is active.
        return adapter.getCount() <= 0;
    }

    private void filterRecords(String key) {
        ArrayList<PaymentRecordsBean> filterRecords = new ArrayList<>();
        if (records == null) return;
        if (!TextUtils.isEmpty(key)) {
            seekKeyword = key;
            // The mode follows the label text. Under 游戏名称 a record passes if the key occurs
            // anywhere in its game name or starts the name's pinyin; under any other label the key
            // must occur in the user name.
            if (fStatisticsPayTvSeekType.getText().toString().trim().equals("游戏名称")) {
                for (PaymentRecordsBean record : records) {
                    String gameName = record.Game.gameName;
                    // In game-name mode, records with no game name never match.
                    if (gameName != null) {
                        if (gameName.indexOf(key) != -1 ||
                                pinyinHelper.getPinyin(gameName).startsWith(key)) {
                            filterRecords.add(record);
                        }
                    }

                }
            } else {
                for (PaymentRecordsBean record : records) {
                    String userName = record.Order.userName;
                    if (userName.indexOf(key) != -1 ||
                            userName.startsWith(key)) {
                        filterRecords.add(record);
                    }
                }
            }
            // The adapter now holds filterRecords, so later paging changes to displayedRecords
            // stay hidden until the search box is cleared.
            adapter.updateRecords(filterRecords);
        } else {
            seekKeyword = null;
            // Points the adapter back at the paged list that showRecords, onRefresh and onLoadMore
            // maintain.
            adapter.updateRecords(displayedRecords);
        }
    }

    protected void requestRecords() {
        // Id 10 selects the order-list request registered by the presenter. The page sent is
        // always 0, and any further pages are cut locally from records.
        RequestContext requestContext = new RequestContext(10);
        requestContext.setAccessToken(loginBean.AccessToken);
        requestContext.setType("0");
        // Null while the search box is empty.
        requestContext.setFilter(seekKeyword);
        requestContext.setPage(0);
        getPresenter().setRequestContext(requestContext);
    }

    //选择搜索方式下拉弹窗
    @Override
    public void onPopupInflated(View popupView, int layoutId) {
        // Only the drop-down layout is handled, and its list is refilled from seekTypes on every
        // inflation.
        switch (layoutId) {
            case R.layout.popup_down:
                ListView listView = popupView.findViewById(R.id.item_popup_down_lv);
                seekTypeNames.clear();
                for (int i = 0; i < seekTypes.length; i++) {
                    seekTypeNames.add(seekTypes[i]);
                }
                listView.setAdapter(new MonthAdapter(seekTypeNames));
                listView.setOnItemClickListener(this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the popup and changes only the label; the text already typed is not filtered
        // again until it next changes.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        fStatisticsPayTvSeekType.setText(seekTypeNames.get(position));
    }

    @OnClick({R.id.f_statistics_pay_tv_seek_type,
            R.id.f_statistics_pay_tv_empty})


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.f_statistics_pay_tv_seek_type:
                // A new popup is built on each click unless one is already showing. It opens below
                // the label, shifted 10 px left and 10 px down.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    DropDownPopup.DropDownPopupBuilder builder = new DropDownPopup.DropDownPopupBuilder(getActivity());
                    popupWindow = builder.setView(R.layout.popup_down)
                            .setWidthAndHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                            .setAnimationStyle(R.style.AnimDown)
                            .setListener(this)
                            .setOutsideTouchable(true)
                            .create();
                    popupWindow.showAsDropDown(view, -10, 10);
                }
                break;
        }
    }

    /**
     * Called by the presenter with the request result. Fewer than 20 records are all shown, with
     * load-more left as it was; 20 or more show the first 20 and turn on load-more and auto-load.
     * A null result clears the page but keeps the previous records, and pageSize is not reset
     * here.
     */
    public void showRecords(List<PaymentRecordsBean> records) {
        getTipsView().hide();
        displayedRecords.clear();
        if (records != null) {
            this.records = records;
            if (records.size() < 20) {
                for (int i = 0; i < records.size(); i++) {
                    displayedRecords.add(records.get(i));
                }
            } else {
                fStatisticsPayLvp.setLoadEnable(true);
                fStatisticsPayLvp.setAutoLoadEnable(true);
                for (int i = 0; i < 20; i++) {
                    displayedRecords.add(records.get(i));
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the top so that a new result starts at its first row.
            fStatisticsPayLvp.setSelection(0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onRetry() {
        getTipsView().hide();
        stopRefreshViews();
        // Reads the stored login afresh and sends id 24 with the user name as url, the password as
        // desc and the refresh token as the access token; the presenter signs the password before
        // sending.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        RequestContext requestContext = new RequestContext(24);
        requestContext.setUrl(loginBean.LogonUser);
        requestContext.setDesc(loginBean.LogonPassWord);
        requestContext.setAccessToken(loginBean.RefreshToken);
        getPresenter().setRequestContext(requestContext);
    }

    @Override
    protected void onLoginRequired() {
        super.onLoginRequired();
        getTipsView().hide();
        stopRefreshViews();
    }

    /**
     * Pull-to-refresh sends no request. It cuts the records already held back to the first 20 and
     * turns load-more on again.
     */
    @Override
    public void onRefresh() {
        pageSize = 20;
        stopRefreshViews();
        if (records == null) return;
        fStatisticsPayLvp.setLoadEnable(true);
        fStatisticsPayLvp.setAutoLoadEnable(true);
        displayedRecords.clear();
        if (records.size() < pageSize) {
            for (int i = 0; i < records.size(); i++) {
                displayedRecords.add(records.get(i));
            }
        } else {
            for (int i = 0; i < pageSize; i++) {
                displayedRecords.add(records.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // With 45 records, pageSize goes from 20 to 40 and 40 rows show. Next it becomes 60, which
        // is more than 45, so all 45 show, load-more turns off and the no-more-data toast appears.
        // With exactly 40 records, reaching 40 leaves load-more on, and the following call turns
        // it off.
        pageSize += 20;
        displayedRecords.clear();
        if (records.size() < pageSize) {
            stopRefreshViews();
            fStatisticsPayLvp.setLoadEnable(false);
            fStatisticsPayLvp.setAutoLoadEnable(false);
            Toast.makeText(AppUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
            for (int i = 0; i < records.size(); i++) {
                displayedRecords.add(records.get(i));
            }
        } else {
            stopRefreshViews();
            for (int i = 0; i < pageSize; i++) {
                displayedRecords.add(records.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void stopRefreshViews() {
        // The list field is null once the view binding is cleared, so the indicators are only
        // stopped while the views are bound.
        if (fStatisticsPayLvp != null) {
            fStatisticsPayLvp.stopRefresh();
            fStatisticsPayLvp.stopLoadMore();
            fStatisticsPayLvp.setRefreshTime(DateUtils.getCurrentTime());

        }
    }
}
