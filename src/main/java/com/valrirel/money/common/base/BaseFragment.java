/*
 * The fragment counterpart of BaseActivity, with the same presenter life: state is restored in
 * onCreate, views are inflated and bound in onCreateView, and the presenter is attached on resume
 * and detached on pause. Views and presenter live separately. onDestroyView unbinds only the
 * views, so a fragment on the back stack keeps its presenter and binds again on the next
 * onCreateView. Token errors reuse BaseActivity's static helpers; after a refresh,
 * updateLoginToken stores the tokens and showLoading lets the subclass reload.
 */
package com.valrirel.money.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrirel.money.common.factory.PresenterFactory;
import com.valrirel.money.common.factory.PresenterProvider;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.network.HttpExceptionHandle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: the presenter comes from @BindPresenter, the layout from getLayoutId and
 * initViews runs once the views are bound. The presenter is attached between onResume and onPause.
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment implements PresenterHost<P> {
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    /**
     * getClass() here is the concrete fragment class, whose annotation names the presenter.
     */
    private final PresenterHolder<P> presenterHolder =
            new PresenterHolder<P>(PresenterFactory.<P>createFromAnnotation(getClass()));
    private Unbinder unbinder;
    private TipsView tipsView;

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the presenter's state is restored here; the views are not built until
            // onCreateView.
            presenterHolder.restoreState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding, so the bound fields are set when the subclass initialises.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterHolder.attach(this);
    }

    @Override
    public void onPause() {
        presenterHolder.detach();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, presenterHolder.saveState());
    }

    @Override
    public void onDestroyView() {
        // Hidden together with the views, since the tips live inside the view hierarchy being torn
        // down.
        if (tipsView != null) {
            tipsView.hide();
        }
        if (unbinder != null) {
            // Cleared so a repeated onDestroyView does not unbind twice; the next onCreateView
            // binds again.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Kept only while the activity is recreated for a configuration change.
        presenterHolder.destroy(getActivity() == null || !getActivity().isChangingConfigurations());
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
     * Shows the loading tips; subclasses load their data again after calling super.
     */
    protected void showLoading() {
        if (tipsView != null) {
            tipsView.showLoading(true);
        }
    }

    /**
     * Token expired: sign in again with the refresh token. Token invalid: to the login screen.
     * Other errors are shown as a toast.
     */
    public void handleError(HttpExceptionHandle.ResponeThrowable e) {
        if (tipsView != null) {
            tipsView.hide();
        }
        // Same routing as BaseActivity.handleError, except that the toast needs the activity and
        // is skipped once the fragment is detached.
        if (e.code == HttpExceptionHandle.ErrorCode.ERROR_ACCESS_TOKEN) {
            onRetry();
        } else if (e.code == HttpExceptionHandle.ErrorCode.ERROR_UNACCESS_TOKEN) {
            onLoginRequired();
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), e.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends request 24 with the stored login and its RefreshToken; its result comes back to
     * updateLoginToken.
     */
    protected void onRetry() {
        // Package-private helper of BaseActivity; it returns false when no login is stored or the
        // presenter is not an RxPresenter.
        if (!BaseActivity.refreshToken(getPresenter())) {
            onLoginRequired();
        }
    }

    /**
     * Keeps the refreshed tokens and loads again.
     */
    public void updateLoginToken(LoginBean bean) {
        BaseActivity.saveLoginToken(bean);
        // Runs even when saveLoginToken stored nothing because the bean was null or belonged to
        // another login.
        showLoading();
    }

    protected void onLoginRequired() {
        // A detached fragment has no Context to start the login screen from, so the call does
        // nothing then.
        if (getActivity() != null) {
            BaseActivity.startLogin(getActivity());
        }
    }
}
