/*
 * A presenter that ties RxJava requests to the attached view. A BehaviorSubject carries the
 * current view, wrapped in OptionalView and empty after detach, and is handed to the transformers
 * that deliver results. Requests are registered under an int id with a factory that subscribes
 * when called. start runs the factory and keeps its Disposable, and requestedIds records the
 * started ids. onSaveState persists the unfinished ids, and onCreate together with registerRequest
 * restarts them after the presenter is recreated. onDestroy completes the subject and disposes all
 * subscriptions.
 */
package com.valrirel.money.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.valrirel.money.common.rxjava.ValueSupplier;
import com.valrirel.money.common.rxjava.transform.ParallelTransformer;
import com.valrirel.money.common.rxjava.transform.ResultHandler;
import com.valrirel.money.common.rxjava.transform.SerialTransformer;
import com.valrirel.money.common.rxjava.transform.Transformer;
import com.valrirel.money.network.HttpExceptionHandle;
import com.valrirel.money.network.RequestContext;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class RxPresenter<View> extends Presenter<View> {
    /**
     * Prefixed with the class name so the key cannot clash with other keys written to the same
     * Bundle.
     */
    private static final String REQUESTED_KEY = RxPresenter.class.getName() + "#requested";
                    //getName得到类名，包名
    public RequestContext requestContext = new RequestContext();

    /**
     * A BehaviorSubject replays its latest value to new subscribers, so a transformer that
     * subscribes later still sees the current view, or the empty wrapper after detach.
     */
    private final io.reactivex.subjects.BehaviorSubject<OptionalView<View>> viewSubject = io.reactivex.subjects.BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SparseArray<ValueSupplier<Disposable>> requestFactories = new SparseArray<ValueSupplier<Disposable>>();
    private final SparseArray<Disposable> requestDisposables = new SparseArray<Disposable>();
    /**
     * cancelRequest removes an id before start adds it back, so each id appears at most once in
     * this list.
     */
    private final ArrayList<Integer> requestedIds = new ArrayList<Integer>();

    public Observable<OptionalView<View>> view() {
        //注意 viewSubject,onNext(new OptionalView<View>(view)); 这里将view传递遍历者
        return viewSubject;
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void removeDisposable(Disposable disposable) {
        disposables.remove(disposable);
    }

    public void registerRequest(int id, ValueSupplier<Disposable> factory) {
        requestFactories.put(id, factory);
        // onCreate may already have restored this id from saved state. In that case registering it
        // restarts the request at once.
        if (requestedIds.contains(id)) {
            start(id);
        }
    }

    //已经执行请求后，可以通过requestDispasables拿到此请求，将其dispose掉
    public void start(int id) {
        // The previous subscription for this id is disposed first, so at most one subscription per
        // id runs at a time.
        cancelRequest(id);
        requestedIds.add(id);
        // requestFactories.get returns null for an id that was never registered, so start must
        // follow registerRequest for that id.
        requestDisposables.put(id, requestFactories.get(id).getValue());
    }

    public void cancelRequest(int id) {
        // Boxed so that ArrayList.remove(Object) removes the value, not the element at index id.
        Integer requestId = id;
        requestedIds.remove(requestId);
        Disposable disposable = requestDisposables.get(id);
        // The disposed entry stays in requestDisposables, and isRequestFinished then reports it as
        // finished.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public boolean isRequestFinished(int id) {
        Disposable disposable = requestDisposables.get(id);
        // Returns true for an id that was never started and for one whose subscription has been
        // disposed.
        return disposable == null || disposable.isDisposed();
    }

    public <T> void request(final int id, final ValueSupplier<Observable<T>> supplier, final BiConsumer<View, T> onSuccess,
                            @Nullable final BiConsumer<View, HttpExceptionHandle.ResponeThrowable> onError) {

                    //注册请求 next将请求的数据消费，用于更新view
        registerRequest(id, new ValueSupplier<Disposable>() {
            @Override
            public Disposable getValue() {
                return supplier.getValue()
                        .compose(RxPresenter.this.<T>transformer())
                        .subscribe(resultConsumer(onSuccess, onError));
            }
        });
    }

    public <T> void request(final int id, final ValueSupplier<Observable<T>> supplier, final BiConsumer<View, T> onSuccess) {
        request(id, supplier, onSuccess, null);
    }

    public <T> void requestSerial(final int id, final ValueSupplier<Observable<T>> supplier, final BiConsumer<View, T> onSuccess,
                                  @Nullable final BiConsumer<View, HttpExceptionHandle.ResponeThrowable> onError) {
        registerRequest(id, new ValueSupplier<Disposable>() {
            @Override
            public Disposable getValue() {
                return supplier.getValue()
                        .compose(RxPresenter.this.<T>serialTransformer())
                        .subscribe(resultConsumer(onSuccess, onError));
            }
        });
    }

    public <T> void requestParallel(final int id, final ValueSupplier<Observable<T>> supplier, final BiConsumer<View, T> onSuccess,
                                    @Nullable final BiConsumer<View, HttpExceptionHandle.ResponeThrowable> onError) {

        registerRequest(id, new ValueSupplier<Disposable>() {
            @Override
            public Disposable getValue() {
                return supplier.getValue()
                        .compose(RxPresenter.this.<T>parallelTransformer())
                        .subscribe(resultConsumer(onSuccess, onError));
            }
        });
    }

    public <T> void requestSerial(final int id, final ValueSupplier<Observable<T>> supplier, final BiConsumer<View, T> onSuccess) {
        requestSerial(id, supplier, onSuccess, null);
    }

    public <T> void requestParallel(final int id, final ValueSupplier<Observable<T>> supplier, final BiConsumer<View, T> onSuccess) {
        requestParallel(id, supplier, onSuccess, null);
    }

    public <T> SerialTransformer<View, T> serialTransformer() {
        return new SerialTransformer<View, T>(viewSubject);
    }

    public <T> Transformer<View, T> transformer() {
        return new Transformer<View, T>(viewSubject);
    }

    public <T> ParallelTransformer<View, T> parallelTransformer() {
        return new ParallelTransformer<View, T>(viewSubject);
    }

    public <T> Consumer<ResultHandler<View, T>> resultConsumer(final BiConsumer<View, T> onSuccess,
                                                               @Nullable final BiConsumer<View, HttpExceptionHandle.ResponeThrowable> onError) {
        // 接口消费观测者发送过来的事件
        return new Consumer<ResultHandler<View, T>>() { //创建一个新对象
            @Override
            public void accept(ResultHandler<View, T> tResultHandler) throws Exception {
                tResultHandler.dispatch(onSuccess, onError); //将success事件和error事件交给结果处理
            }
        };
    }

    public <T> Consumer<ResultHandler<View, T>> resultConsumer(final BiConsumer<View, T> onSuccess) {
        return resultConsumer(onSuccess, null);
    }

    @Override
    @android.support.annotation.CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Ids restored here are started when registerRequest is later called for each of them.
            requestedIds.addAll(savedInstanceState.getIntegerArrayList(REQUESTED_KEY));
        }
    }

    @Override
    @android.support.annotation.CallSuper
    protected void onDestroy() {
        // Completing the subject ends the view stream for transformers still waiting on it. Then
        // the added disposables and every started request are disposed.
        viewSubject.onComplete();
        disposables.dispose();
        for (int i = 0; i < requestedIds.size(); i++) {
            int id = requestedIds.get(i);
            // A restored id whose request was never registered again has no subscription.
            if (requestDisposables.get(id) == null) continue;
            //unsubscribe就是释放引用对象，让gc去收回
            requestDisposables.get(id).dispose();
        }
    }

    @Override
    @android.support.annotation.CallSuper
    protected void onSaveState(Bundle out) {
        // Walks backwards so that removing by index does not skip entries. Example: ids [3, 7]
        // with 7 disposed saves [3]. An id with no subscription yet is kept.
        for (int i = requestedIds.size() - 1; i >= 0; i--) {
            int id = requestedIds.get(i);
            Disposable disposable = requestDisposables.get(id);
            if (disposable != null && disposable.isDisposed()) {
                requestedIds.remove(i);
            }
        }
        out.putIntegerArrayList(REQUESTED_KEY, requestedIds);
    }

    @Override
    @android.support.annotation.CallSuper
    protected void onAttach(View view) {
        // Attach emits the view and detach emits an empty wrapper, so subscribers to view() follow
        // the attachment state.
        viewSubject.onNext(new OptionalView<View>(view));
    }

    @Override
    @android.support.annotation.CallSuper
    protected void onDetach() {
        viewSubject.onNext(new OptionalView<View>(null));
    }

    @Override
    @Deprecated
    @Nullable
    public View getView() {
        // Returns the same view that view() emits. The method is marked deprecated.
        return super.getView();
    }

    public void setRequestContext(RequestContext context) {
        this.requestContext = context;
        // The new context's request id is started at once, so that id must already be registered.
        start(requestContext.getRequestID());
    }
}
