/*
 * Shared lifecycle and error handling for the app's activities. Each activity gets a presenter
 * built from its class's annotation. The presenter's saved state is restored in onCreate; it is
 * attached in onResume, detached in onPause and destroyed in onDestroy. handleError routes network
 * failures: an expired token starts a new sign-in through refreshToken on the presenter, and an
 * invalid one clears the stored login through startLogin. The static helpers are package-private
 * so that BaseFragment uses the same token handling.
 */
package com.valrirel.money.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrirel.money.common.factory.PresenterFactory;
import com.valrirel.money.common.factory.PresenterProvider;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.module.login.LoginActivity;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.litepal.crud.DataSupport;

/**
 * Base of the screens: the presenter comes from @BindPresenter, the layout from getLayoutId and the
 * init hook is initViews. The presenter is attached between onResume and onPause.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements PresenterHost<P> {
    private static final String PRESENTER_STATE_KEY = "presenter_state";
    /**
     * Request id under which the presenters register the sign-in with the refresh token.
     */
    static final int REQUEST_REFRESH_TOKEN = 24;

    /**
     * Built during field initialisation with getClass(), so the annotation on the concrete
     * subclass decides which presenter is made.
     */
    private final PresenterHolder<P> presenterHolder =
            new PresenterHolder<P>(PresenterFactory.<P>createFromAnnotation(getClass()));
    private Unbinder unbinder;
    private TipsView tipsView;

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化，在布局绑定之后调用
     */
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed first and removed again in onDestroy, so the stack holds each activity for as
        // long as it lives.
        ActivityStack.getInstance().push(this);
        if (savedInstanceState != null) {
            // Restored before the layout and initViews run, so the holder already has its earlier
            // state when the subclass initialises.
            presenterHolder.restoreState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenterHolder.attach(this);
    }

    @Override
    protected void onPause() {
        // Detached before the framework's pause work, the reverse of attach, which runs after
        // super.onResume.
        presenterHolder.detach();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, presenterHolder.saveState());
    }

    @Override
    protected void onDestroy() {
        if (tipsView != null) {
            tipsView.hide();
        }
        // Passes whether the activity is finishing; a recreation, for example on rotation, passes
        // false.
        presenterHolder.destroy(isFinishing());
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public P getPresenter() {
        return presenterHolder.getPresenter();
    }

    @Override
    public void setFactory(PresenterProvider<P> factory) {
        presenterHolder.setFactory(factory);
    }

    @Override
    public PresenterProvider<P> getFactory() {
        return presenterHolder.getFactory();
    }

    /**
     * The loading tips live in the given container.
     */
    public void setTipView(ViewGroup container) {
        tipsView = new TipsView(container);
    }

    public TipsView getTipsView() {
        return tipsView;
    }

    /**
     * Token expired: sign in again with the refresh token. Token invalid: to the login screen.
     * Other errors are shown as a toast.
     */
    public void handleError(HttpExceptionHandle.ResponeThrowable e) {
        // Hidden first so that a failed load never leaves the spinner showing, whichever branch
        // follows.
        if (tipsView != null) {
            tipsView.hide();
        }
        if (e.code == HttpExceptionHandle.ErrorCode.ERROR_ACCESS_TOKEN) {
            onRetry();
        } else if (e.code == HttpExceptionHandle.ErrorCode.ERROR_UNACCESS_TOKEN) {
            onLoginRequired();
        } else {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends request 24 with the stored login and its RefreshToken.
     */
    protected void onRetry() {
        // Falls back to the login screen when there is no stored login or no RxPresenter to send
        // the refresh.
        if (!refreshToken(getPresenter())) {
            onLoginRequired();
        }
    }

    protected void onLoginRequired() {
        startLogin(this);
    }

    /**
     * Starts request 24 on the presenter with the stored login; false when there is no stored
     * login or no RxPresenter to send it.
     */
    static boolean refreshToken(Presenter presenter) {
        LoginBean loginBean = DataSupport.findFirst(LoginBean.class);
        if (loginBean == null || !(presenter instanceof RxPresenter)) {
            return false;
        }
        // Reuses the fields of RequestContext: url holds LogonUser, desc holds LogonPassWord, and
        // the RefreshToken goes in the access token slot.
        RequestContext context = new RequestContext(REQUEST_REFRESH_TOKEN);
        context.setUrl(loginBean.LogonUser);
        context.setDesc(loginBean.LogonPassWord);
        context.setAccessToken(loginBean.RefreshToken);
        ((RxPresenter) presenter).setRequestContext(context);
        return true;
    }

    /**
     * Keeps the new tokens of a refresh in the stored login, when they were issued for that login.
     */
    static void saveLoginToken(LoginBean bean) {
        LoginBean stored = DataSupport.findFirst(LoginBean.class);
        // Only the two tokens are copied onto the stored row. A null on either side, or a
        // different LogonUserID, leaves storage untouched.
        if (stored != null && bean != null && stored.LogonUserID == bean.LogonUserID) {
            stored.AccessToken = bean.AccessToken;
            stored.RefreshToken = bean.RefreshToken;
            stored.save();
        }
    }

    /**
     * The stored login is no longer valid: it is dropped and the login screen opens.
     */
    static void startLogin(Context context) {
        // Deleted before the login screen opens, so on the next expiry refreshToken finds no login
        // and goes straight to login.
        DataSupport.deleteAll(LoginBean.class);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a Context that is not an Activity, which this method accepts, start the
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
