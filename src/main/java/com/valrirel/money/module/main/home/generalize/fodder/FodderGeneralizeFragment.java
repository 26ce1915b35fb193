/*
 * Drives the promotion material screen. On the first visible load it asks the presenter for the
 * promotion qrcode and shows it in a list header, then asks for a page of pictures and feeds them
 * to the adapter. Each request hands the presenter a RequestContext with id 60 for the qrcode or
 * 62 for the pictures, which are the ids the presenter registers those calls under, along with the
 * access token of the first stored LoginBean. The pictures list is shared with FodderAdapter, so
 * results are written into it and followed by notifyDataSetChanged. Pull to refresh restarts the
 * chain at page 1, and the image load callbacks toggle the spinner.
 */
package com.valrirel.money.module.main.home.generalize.fodder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseLazyFragment;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.home.bean.HomeQrcodeBean;
import com.valrirel.money.module.main.home.bean.PictureSourceBean;
import com.valrirel.money.network.RequestContext;
import com.valrirel.money.util.DateUtils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Descrip: 素材推广fragment
 */
@BindPresenter(presenterClass = FodderPresenter.class)
public class FodderGeneralizeFragment extends BaseLazyFragment<FodderPresenter> implements ListViewPlus.ListViewPlusListener,FodderAdapter.ImageLoadListener{
    @BindView(R.id.f_fodder_generalize_rv)
    ListViewPlus fFodderGeneralizeRv;
    @BindView(R.id.f_fodder_generalize_fl)
    LinearLayout fFodderGeneralizeFl;
    @BindView(R.id.empty_loading)
    SpinKitView emptyLoading;

    private FodderGeneralizeHolder headerHolder;
    private FodderAdapter adapter;
    /**
     * Set to false when onLoadMore takes a page, and back to true when a non-empty page arrives or
     * login is required.
     */
    boolean canLoadMore=true;
    /**
     * One-based page number sent with the picture request.
     */
    private int page;
    private Activity activity;
    /**
     * The same list object is given to FodderAdapter, so it must be changed in place and never
     * reassigned.
     */
    private List<PictureSourceBean> pictures = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        this.activity=activity;
        super.onAttach(activity);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_fodder_generalize;
    }

    @Override
    protected void initViews(View rootView) {
        adapter = new FodderAdapter(pictures);
        fFodderGeneralizeRv.setAdapter(adapter);
        fFodderGeneralizeRv.setRefreshEnable(true);
        // Only pull to refresh is on; load more and auto load start out disabled.
        fFodderGeneralizeRv.setLoadEnable(false);
        fFodderGeneralizeRv.setAutoLoadEnable(false);
        fFodderGeneralizeRv.setListViewPlusListener(this);
        adapter.setListener(this);
        setTipView(fFodderGeneralizeFl);
    }


    @Override
    protected void lazyLoad() {
        // Runs once: after the qrcode header exists, becoming visible again does not reload, and
        // reloading is left to onRefresh.
        if(!isViewCreated || !isVisibleToUser || headerHolder != null){
            return;
        }
        getTipsView().showLoading(true);
        page=1;
        requestPictures();
    }
    protected void requestPictures(){
        LoginBean user = DataSupport.findFirst(LoginBean.class);
        // Only page 1 starts the chain with the qrcode request; showQrcode then sends the picture
        // request for the current page.
        if(page==1){
            RequestContext qrcodeRequest = new RequestContext(60);
            qrcodeRequest.setAccessToken(user.AccessToken);
            getPresenter().setRequestContext(qrcodeRequest);
        }

    }

    public void showQrcode(HomeQrcodeBean data) {
        getTipsView().hide();
        if(data!=null){
            // The header is created and added only once; later qrcodes, such as those after a
            // refresh, rebind the same header.
            if (headerHolder == null) {
                headerHolder = new FodderGeneralizeHolder();
                fFodderGeneralizeRv.addHeaderView(headerHolder.rootView);
            }
            headerHolder.bindQrcode(data);
        }


        //请求图片集合
        LoginBean user = DataSupport.findFirst(LoginBean.class);
        RequestContext pictureRequest = new RequestContext(62);
        pictureRequest.setAccessToken(user.AccessToken);
        pictureRequest.setPage(page);
        getPresenter().setRequestContext(pictureRequest);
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
        canLoadMore=true;
    }

    public void showPictures(List<PictureSourceBean> data) {
        // Page 1 replaces the list instead of appending to it, so a refresh does not duplicate
        // pictures.
        if(page==1){
            pictures.clear();
        }
        finishRefresh();
        // A null or empty page appends nothing and leaves canLoadMore as it was.
        if(data!=null&&data.size()!=0){
            pictures.addAll(data);
            adapter.notifyDataSetChanged();
            canLoadMore=true;
        }
        getTipsView().hide();
    }
    @Override
    public void onRefresh() {
        // Clearing and notifying right away empties the grid before the new response arrives.
        pictures.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        requestPictures();
    }

    @Override
    public void onLoadMore() {
        if(canLoadMore){
            page++;
            canLoadMore=false;
        }
    }
    private void finishRefresh(){
        // ButterKnife's unbind sets these view fields to null, so a callback that arrives after
        // that must not touch them; the image callbacks use the same guard.
        if(fFodderGeneralizeRv!=null){
            fFodderGeneralizeRv.stopRefresh();
            fFodderGeneralizeRv.stopLoadMore();
            fFodderGeneralizeRv.setRefreshTime(DateUtils.getCurrentTime());
        }
    }

    @Override
    public void onImageLoadStart() {
        if(emptyLoading!=null){
            emptyLoading.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onImageLoadEnd() {
        if(emptyLoading!=null){
            emptyLoading.setVisibility(View.GONE);
        }
    }
}
