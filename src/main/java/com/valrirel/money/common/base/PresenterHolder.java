package com.valrirel.money.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valrirel.money.common.factory.PresenterStorage;
import com.valrirel.money.common.factory.PresenterProvider;

/**
 * Owns one presenter for a screen across recreation. The presenter comes either from
 * PresenterStorage, by the id that saveState recorded, or from the factory. restoreState and
 * setFactory must run before the presenter is first fetched, because both throw once it exists.
 * attach and detach track attachment so that repeated calls do nothing. destroy ends the presenter
 * only when the screen is finishing.
 */
public final class PresenterHolder<P extends Presenter> {
    private static final String PRESENTER_KEY = "presenter";
    private static final String PRESENTER_ID_KEY = "presenter_id";
    @Nullable
    private PresenterProvider<P> factory;
    @Nullable
    private P presenter;
    private boolean attached;
    @Nullable
    private Bundle savedState;

    public PresenterHolder(@Nullable PresenterProvider<P> factory) {
        this.factory = factory;
    }

    @Nullable
    public PresenterProvider<P> getFactory() {
        return this.factory;
    }

    public void setFactory(@Nullable PresenterProvider<P> factory) {
        if (presenter != null){
            // Once a presenter exists the factory is no longer used, so a late change throws
            // instead of being silently ignored.
            throw new IllegalArgumentException("setPresenterFactory() should be called before onResume()");
        }

        this.factory = factory;
    }

    public P getPresenter() {
        // Returns null while there is no factory. The saved id is tried first. A presenter found
        // in storage gets onRestored; otherwise a new one is stored and created with its saved
        // Bundle.
        if (factory != null && presenter == null) {
            if (savedState != null) {
                presenter = (P) PresenterStorage.INSTANCE.getPresenter(savedState.getString(PRESENTER_ID_KEY));
            }

            //第一次打开应用，savedState==null,所以走的是factory.create();
            if (presenter == null) {
                presenter = factory.create();
                PresenterStorage.INSTANCE.add(presenter);
                presenter.create(savedState == null ? null : savedState.getBundle(PRESENTER_KEY));
            } else {
                presenter.onRestored();
            }

            // The saved state is used once. If the presenter is destroyed and fetched again, a
            // fresh one is created with a null Bundle instead of being restored again.
            savedState = null;
        }

        return presenter;
    }

    public Bundle saveState() {
        Bundle out = new Bundle();

        // Saving makes the presenter exist, provided a factory is set, so a Bundle is written even
        // if the presenter was never fetched before.
        getPresenter();//获取时，若presenter不存在则会新建
        if (presenter != null) {
            Bundle presenterSavedState = new Bundle();
            presenter.saveState(presenterSavedState);

            out.putBundle(PRESENTER_KEY, presenterSavedState);
            // The id lets getPresenter find the same instance in storage after recreation. If
            // storage no longer has it, the Bundle is handed to a newly created presenter.
            out.putString(PRESENTER_ID_KEY, PresenterStorage.INSTANCE.getId(presenter));
        }

        return out;
    }

    public void restoreState(Bundle savedInstanceState) {
        if (presenter != null) {
            throw new IllegalArgumentException("onRestoreInstanceState() should be called before onResume()");
        }

        savedState = savedInstanceState;
    }

    public void attach(Object view) {
        getPresenter();

        if (presenter != null && !attached) {
            presenter.attachView(view);
            // attached stops a second attach from calling attachView again until detach resets it.
            attached = true;
        }
    }

    public void detach() {
        if (presenter != null && attached) {
            presenter.detachView();
            attached = false;
        }
    }

    public void destroy(boolean isFinishing) {
        // When isFinishing is false the presenter is kept, so a recreated screen can fetch it
        // again by id.
        if (presenter != null && isFinishing) {
            presenter.destroy();
            presenter = null;
        }
    }
}
