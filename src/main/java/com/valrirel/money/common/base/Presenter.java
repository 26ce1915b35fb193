/*
 * Base presenter. Subclasses override the protected lifecycle hooks, and the public create,
 * destroy, saveState, attachView and detachView methods are the entry points, each forwarding to
 * its hook. The view is stored before onAttach runs and cleared only after onDetach returns, so
 * both hooks can read getView. Destroy listeners let other objects react when the presenter ends.
 */
package com.valrirel.money.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public class Presenter<View> {
    public interface DestroyListener {
        void onDestroy();
    }

    @Nullable
    private View view;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
    }

    protected void onDestroy() {
    }

    protected void onSaveState(Bundle out) {
    }

    protected void onAttach(View view) {
    }

    protected void onDetach() {
    }

    public void onRestored(){

    }

    private CopyOnWriteArrayList<DestroyListener> listeners = new CopyOnWriteArrayList<DestroyListener>();

    public void addDestroyListener(DestroyListener listener) {
        listeners.add(listener);
    }

    public void removeDestroyListener(DestroyListener listener) {
        listeners.remove(listener);
    }

    @Nullable
    public View getView() {
        return view;
    }

    public void create(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void destroy() {
        // Destroy listeners run before onDestroy. The copy-on-write list lets a listener remove
        // itself while the list is being walked.
        for (DestroyListener listener : listeners) {
            listener.onDestroy();
        }
        onDestroy();
    }

    public void saveState(Bundle out) {
        onSaveState(out);
    }

    public void attachView(View view) {
        this.view = view;
        onAttach(view);
    }

    public void detachView() {
        onDetach();
        this.view = null;
    }
}
