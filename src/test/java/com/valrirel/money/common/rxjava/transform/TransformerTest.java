/*
 * Exercises RxPresenter's restartable requests. request registers a factory and delivery callbacks
 * under an id, start subscribes it, and attachView and detachView decide whether a result is
 * delivered now or held. A fresh presenter gets create(null) before each test.
 */
package com.valrirel.money.common.rxjava.transform;

import android.os.Looper;

import com.valrirel.money.common.base.RxPresenter;
import com.valrirel.money.network.ApiClient;
import com.valrirel.money.network.HttpExceptionHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A presenter's request result reaches the attached view once, and waits while no view is attached. */
@RunWith(RobolectricTestRunner.class)
public class TransformerTest {

    /**
     * JUnit makes a new instance for every test method, so each test starts with its own presenter
     * and list.
     */
    private final RxPresenter<String> presenter = new RxPresenter<>();
    private final List<String> delivered = new ArrayList<>();

    @Before
    public void createPresenter() {
        presenter.create(null);
    }

    @Test
    public void deliversTheItemToTheAttachedView() {
        presenter.attachView("view1");
        // The assertion right after start shows that delivery to an attached view needs no looper
        // round here.
        presenter.request(1, () -> Observable.just("games"), (v, item) -> delivered.add(v + ":" + item));
        presenter.start(1);
        assertEquals("[view1:games]", delivered.toString());
        // The transformer delivers the first result only once, also to a later view.
        presenter.detachView();
        presenter.attachView("view2");
        // The count is still 1, so attaching a new view does not replay the item.
        assertEquals(1, delivered.size());
    }

    @Test
    public void holdsTheItemWhileDetached() {
        presenter.attachView("view1");
        presenter.detachView();
        presenter.request(2, () -> Observable.just("games"), (v, item) -> delivered.add(v + ":" + item));
        presenter.start(2);
        // Nothing arrives while detached; the same item goes to whichever view attaches next.
        assertEquals(0, delivered.size());
        presenter.attachView("view2");
        assertEquals("[view2:games]", delivered.toString());
    }

    @Test
    public void deliversANetworkErrorAsResponeThrowable() {
        presenter.attachView("view1");
        presenter.request(3,
                () -> Observable.<String>error(new ConnectException("refused")).compose(ApiClient.getTransformer()),
                (v, item) -> delivered.add(item),
                (v, error) -> delivered.add(v + ":" + error.code));
        presenter.start(3);
        // Up to 100 rounds of idle plus a 20 ms sleep, about 2 s, stopping at the first delivery.
        for (int i = 0; i < 100 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The exact list also proves the item callback never ran: only the view name and
        // ERROR_NETWORK were added.
        assertEquals("[view1:" + HttpExceptionHandle.ErrorCode.ERROR_NETWORK + "]", delivered.toString());
    }
}
