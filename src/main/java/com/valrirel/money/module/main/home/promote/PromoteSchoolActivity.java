/*
 * Shows a list of promotion news and a floating contact button. initViews wires the list to a
 * NewsAdapter over newsList and, on first load, shows a loading tip and hands two request contexts
 * (news and banner) to the presenter, which calls back showNews, showBanner or showError. showNews
 * refills the same newsList that the adapter reads, which is why it clears and refills that list
 * rather than replacing it. The first banner, when present, decides where the contact button
 * leads, and the button is hidden while the list scrolls.
 */
package com.valrirel.money.module.main.home.promote;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrirel.money.R;
import com.valrirel.money.common.base.BaseActivity;
import com.valrirel.money.common.factory.BindPresenter;
import com.valrirel.money.common.widgets.ListViewPlus;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.bean.NewsBean;
import com.valrirel.money.module.main.web.WebActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

@BindPresenter(presenterClass = PromoteSchoolPresenter.class)
public class PromoteSchoolActivity extends BaseActivity<PromoteSchoolPresenter> implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {



    @BindView(R.id.act_promote_schoo_iv_back)
    ImageView actPromoteSchooIvBack;
    @BindView(R.id.act_promote_schoo_iv_lvp)
    ListViewPlus actPromoteSchooIvLvp;
    @BindView(R.id.act_promote_school_ll)
    LinearLayout actPromoteSchoolLl;
    private NewsAdapter newsAdapter;
    @BindView(R.id.fragment_home_iv)
    TextView fragmentHomeIv;
    @BindView(R.id.home_qq)
    ImageView homeQq;
    @BindView(R.id.home_rl)
    RelativeLayout homeRl;
    /**
     * Stays null until a non-empty banner result arrives; while it is null the contact click falls
     * back to a fixed page.
     */
    private HomeBannerBean.GetAPPBannerResultBean banner;

    /**
     * Shared with newsAdapter, so this instance must never be reassigned or the adapter stops
     * seeing updates.
     */
    private List<NewsBean> newsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promote_school;
    }

    @Override
    protected void initViews() {
        newsAdapter = new NewsAdapter(newsList);
        actPromoteSchooIvLvp.setAdapter(newsAdapter);
        // Pull-to-refresh and load-more are switched off, so the list is filled only by the single
        // request made in requestNewsAndBanner.
        actPromoteSchooIvLvp.setRefreshEnable(false);
        actPromoteSchooIvLvp.setLoadEnable(false);
        actPromoteSchooIvLvp.setAutoLoadEnable(false);
        actPromoteSchooIvLvp.setOnItemClickListener(this);
        actPromoteSchooIvLvp.setOnScrollListener(this);
        setTipView(actPromoteSchoolLl);
        if (newsList.isEmpty()) {
            getTipsView().showLoading(true);
            requestNewsAndBanner();
        }
    }

    /**
     * Ids 53 and 39 match the ids the presenter registers with requestSerial; its factories read
     * type, access token and atype from these contexts.
     */
    private void requestNewsAndBanner() {
        RequestContext requestContext = new RequestContext(53);
        requestContext.setAccessToken("");
        requestContext.setType("23");
        getPresenter().setRequestContext(requestContext);

        RequestContext bannerContext = new RequestContext(39);
        bannerContext.setAtype(43);
        getPresenter().setRequestContext(bannerContext);
    }

    public void showNews(List<NewsBean> newsBeanList) {
        // Hides the loading tip shown in initViews; a null result leaves the list empty.
        getTipsView().hide();
        newsList.clear();
        if (newsBeanList != null) {
            newsList.addAll(newsBeanList);
        }
        newsAdapter.notifyDataSetChanged();
    }

    public void showBanner(HomeBannerBean bannerBean) {
        // Only the first banner is kept, so a result with three entries keeps index 0 and ignores
        // the rest.
        if (!bannerBean.GetAPPBannerResult.isEmpty()) {
            banner = bannerBean.GetAPPBannerResult.get(0);
        }
    }

    @Override
    protected void onLoginRequired() {
        // Rebuilds a login request as id 24 from the first stored LoginBean: the user name goes in
        // url, the password in desc and the refresh token as the access token.
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        RequestContext requestContext = new RequestContext(24);
        requestContext.setUrl(loginBean.LogonUser);
        requestContext.setDesc(loginBean.LogonPassWord);
        requestContext.setAccessToken(loginBean.RefreshToken);
        getPresenter().setRequestContext(requestContext);
    }

    public void onLoginLoaded(LoginBean loginBean) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one more than the newsList index, so clicking position 1 opens the
        // link and title of newsList.get(0).
        WebActivity.start(AppUtils.getContext(), newsList.get(position - 1).nlink, newsList.get(position - 1).ntitle);
    }

    //-------------------------lvp滑动----------------

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the contact button while a finger drags the list or it flings, and shows it again
        // once scrolling stops; the null checks cover calls that arrive after the views are
        // unbound.
        switch (scrollState) {
            // 停止滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (homeQq != null) {
                    homeQq.setVisibility(View.VISIBLE);
                }
                break;
            // 手指触摸滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                }
                break;
            // 惯性滑动
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (homeQq != null) {
                    homeQq.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @OnClick({R.id.act_promote_schoo_iv_back, R.id.home_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_promote_schoo_iv_back:
                finish();
                break;
            case R.id.home_qq:
                if (banner != null) {
                    // A value containing "http" is opened as a web page; any other value is
                    // treated as a key and appended, as the k parameter, to the encoded URL inside
                    // the mqqopensdkapi intent.
                    if (banner.bhref.contains("http")) {
                        WebActivity.start(AppUtils.getContext(), banner.bhref, "\u8054\u7cfb\u5ba2\u670d");
                    } else {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + banner.bhref));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            // 未安装手Q或安装的版本不支持
                        }
                    }
                } else {
                    // Without a banner, the button opens this fixed web page instead.
                    WebActivity.start(AppUtils.getContext(), "http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=800000000", "\u8054\u7cfb\u5ba2\u670d");
                }
                break;
        }
    }

    /**
     * Both the news request and the banner request report failures here.
     */
    public void showError(HttpExceptionHandle.ResponeThrowable throwable) {
        // Clears the loading tip so a failed request does not leave it showing, then toasts the
        // error message.
        getTipsView().hide();
        Toast.makeText(this, throwable.message, Toast.LENGTH_SHORT).show();
    }
}
