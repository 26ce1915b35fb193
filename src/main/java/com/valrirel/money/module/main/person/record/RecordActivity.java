/*
 * Lists the user's withdrawal records in pages of 20 with pull-to-refresh and load-more, and opens
 * a detail screen for a tapped row. Each fetch builds a RequestContext with id 22, the stored
 * access token, the page and a size of 20, and hands it to RecordListLoader. Results arrive in
 * showRecords and failures in handleError. pageIndex is raised before a load-more and stepped back
 * when it fails, so a retry asks for the same page.
 */
package com.valrirel.money.module.main.person.record;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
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
import com.valrirel.money.module.main.person.bean.WithDrawBean;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = RecordListLoader.class)
public class RecordActivity extends BaseActivity<RecordListLoader> implements AdapterView.OnItemClickListener, ListViewPlus.ListViewPlusListener {
  @BindView(R.id.act_record_iv_back)
  ImageView actRecordIvBack;
  @BindView(R.id.act_record_iv_lvp)
  ListViewPlus actRecordIvLvp;
  @BindView(R.id.act_record_tv_empty)
  TextView actRecordTvEmpty;
  @BindView(R.id.act_record_ll)
  LinearLayout actRecordLl;
  /**
   * Shared with RecordAdapter; rows change on screen only after notifyDataSetChanged.
   */
  private ArrayList<WithDrawBean> records = new ArrayList<>();
  private RecordAdapter adapter;
  private int pageIndex;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_record;
  }

  @Override
  protected void initViews() {
    pageIndex = 1;
    adapter = new RecordAdapter(records);
    actRecordIvLvp.setAdapter(adapter);
    actRecordIvLvp.setRefreshEnable(true);
    actRecordIvLvp.setOnItemClickListener(this);
    actRecordIvLvp.setListViewPlusListener(this);
    actRecordIvLvp.setEmptyView(actRecordTvEmpty);
    setTipView(actRecordLl);
    if (records.isEmpty()) {
      getTipsView().showLoading(true);
      requestRecords();
    }
  }

  /**
   * Both the back button and the empty view are bound to this method, but only the back button has
   * a case in the switch.
   */
  @OnClick({R.id.act_record_iv_back, R.id.act_record_tv_empty})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.act_record_iv_back:
        finish();
        break;
    }
  }

  protected void requestRecords() {
    LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
    RequestContext context = new RequestContext(22);
    context.setAccessToken(loginBean.AccessToken);
    context.setPage(pageIndex);
    // The size set here is the 20 that showRecords compares against.
    context.setSize(20);
    getPresenter().setRequestContext(context);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this, RecordDetailActivity.class);
    // The tapped position is shifted by one before indexing records, so list position 1 opens
    // records[0]. Its txid travels as the extra named id that RecordDetailActivity reads.
    intent.putExtra("id", records.get(position - 1).txid);
    startActivity(intent);
  }

  public void showRecords(List<WithDrawBean> list) {
    getTipsView().hide();
    finishRefresh();
    // Page 1 clears the list before the null check, so even a null first page leaves records
    // empty.
    if (pageIndex == 1)
      records.clear();
    if (null != list) {
      // A full page of 20 keeps load-more on; a shorter one, say 12, marks the last page and turns
      // it off.
      actRecordIvLvp.setLoadEnable(list.size() == 20);
      actRecordIvLvp.setAutoLoadEnable(list.size() == 20);
      if (list.size() != 0) {
        records.addAll(list);
        adapter.notifyDataSetChanged();
      } else if (pageIndex != 1) {
        Toast.makeText(AppUtils.getContext(), "没有多少数据了", Toast.LENGTH_SHORT).show();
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

  private void finishRefresh() {
    if (actRecordIvLvp != null) {
      actRecordIvLvp.stopRefresh();
      actRecordIvLvp.stopLoadMore();
      actRecordIvLvp.setRefreshTime(DateUtils.getCurrentTime());
    }
  }
}
