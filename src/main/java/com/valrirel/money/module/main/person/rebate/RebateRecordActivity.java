/*
 * Shows the signed-in user's rebate charge history as a paged, pull-to-refresh list. The activity
 * keeps the page number, builds a RequestContext with id 33 and hands it to RebateRecordPresenter,
 * whose request for that key calls back showRecords or handleError. Pages hold 20 rows: a full
 * page keeps load-more on and a shorter one turns it off. A failed or refused load-more steps
 * pageIndex back, so the same page is asked for again.
 */
package com.valrirel.money.module.main.person.rebate;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.DateUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.module.main.person.bean.ChargeListBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = RebateRecordPresenter.class)
public class RebateRecordActivity extends BaseActivity<RebateRecordPresenter> implements ListViewPlus.ListViewPlusListener {
  @BindView(R.id.act_rebate_record_iv_back)
  ImageView actRebateRecordIvBack;
  @BindView(R.id.act_rebate_record_lvp)
  ListViewPlus actRebateRecordLvp;
  @BindView(R.id.act_rebate_record_tv_empty)
  TextView actRebateRecordTvEmpty;
  @BindView(R.id.act_rebate_record_ll)
  LinearLayout actRebateRecordLl;
  /**
   * 1-based page number sent to the server; it is reset to 1 on refresh and raised before each
   * load-more.
   */
  private int pageIndex;
  private RebateRecordAdapter adapter;
  /**
   * The adapter holds this same list, so changes here show only after notifyDataSetChanged.
   */
  private List<ChargeListBean> records = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_rebate_record;
  }

  @Override
  protected void initViews() {
    pageIndex = 1;
    adapter = new RebateRecordAdapter(records);
    actRebateRecordLvp.setAdapter(adapter);
    actRebateRecordLvp.setRefreshEnable(true);
    actRebateRecordLvp.setListViewPlusListener(this);
    actRebateRecordLvp.setEmptyView(actRebateRecordTvEmpty);
    setTipView(actRebateRecordLl);
    // records starts empty here, so the first page loads right after the views are bound, behind a
    // loading tip.
    if (records.isEmpty()) {
      getTipsView().showLoading(true);
      requestRecords();
    }
  }

  protected void requestRecords() {
    // The access token comes from the first LoginBean stored through LitePal.
    LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
    RequestContext context = new RequestContext(33);
    context.setAccessToken(loginBean.AccessToken);
    context.setPage(pageIndex);
    getPresenter().setRequestContext(context);
  }

  @OnClick(R.id.act_rebate_record_iv_back)
  public void onViewClicked() {
    finish();
  }

  public void showRecords(ResultBean<List<ChargeListBean>> bean) {
    getTipsView().hide();
    finishRefresh();
    if (bean != null && !"000".equals(bean.getErrorCode())) {
      // A refused page is a failed one: the server's message shows and the same page is asked next time.
      Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
      if (pageIndex > 1)
        pageIndex--;
      return;
    }
    if (bean != null) {
      // Page 1 replaces everything, so a refresh drops rows from earlier load-mores before the new
      // ones are added.
      if (pageIndex == 1) {
        records.clear();
      }
      List<ChargeListBean> list = bean.getResults();
      if (list != null) {
        // 20 matches the size RebateRecordPresenter asks for. A page of 20 rows leaves load-more
        // on, while 7 rows mean the last page and turn it off.
        actRebateRecordLvp.setLoadEnable(list.size() == 20);
        actRebateRecordLvp.setAutoLoadEnable(list.size() == 20);
        if (list.size() != 0) {
          records.addAll(list);
          adapter.notifyDataSetChanged();
        } else if (pageIndex != 1) {
          Toast.makeText(AppUtils.getContext(), "没有多少数据了", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @Override
  public void handleError(HttpExceptionHandle.ResponeThrowable exception) {
    getTipsView().hide();
    finishRefresh();
    // A failed load-more asks for the same page next time.
    if (pageIndex > 1)
      pageIndex--;
    Toast.makeText(this, exception.message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onRefresh() {
    pageIndex = 1;
    requestRecords();
  }

  @Override
  public void onLoadMore() {
    pageIndex++;
    requestRecords();
  }

  /**
   * Called on both success and failure so the list's refresh and load-more indicators stop and the
   * refresh time updates. The null check covers a callback arriving after unbind has nulled the
   * list field.
   */
  private void finishRefresh() {
    if (actRebateRecordLvp != null) {
      actRebateRecordLvp.stopRefresh();
      actRebateRecordLvp.stopLoadMore();
      actRebateRecordLvp.setRefreshTime(DateUtils.getCurrentTime());
    }
  }
}
