/*
 * Base class for the statistics-centre tests. It reaches the centre as a user does and walks the
 * pages' lists, footers and drop-downs through views. From the stub server's tables it computes
 * the figures each page should show. rows selects promoter 1001's rows by day prefix, newest
 * first; income and paid sum those rows and round to cents, the precision the screens show.
 */
package com.valrirel.money.module.main.stat;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import stubserver.StatRoutes;


/** Opens the statistics centre as a user does and reads its lists; the expected figures come from the server's rows. */
public abstract class StatTest extends AppTest {

    /** Logs in as 1001 and opens the statistics centre from the me tab's statistics row; before runs first. */
    protected StatisticsActivity openStatistics(Runnable before) {
        waitFor(login("13800000001", "123456")::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_personal).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.f_personal_tv_statistical_center).performClick();
        // Runs after the click has produced the start intent but before the activity is built, so
        // changes made here apply to the screen's first requests.
        before.run();
        // Built from the intent the row's click started, so it carries whatever extras the app put
        // on it.
        return Robolectric.buildActivity(StatisticsActivity.class, started(StatisticsActivity.class)).setup().get();
    }

    /** Touches the tab and returns its page. */
    protected static <F extends Fragment> F tab(StatisticsActivity a, int index, Class<F> type) {
        ((ViewGroup) a.findViewById(R.id.f_statistics_stl)).getChildAt(index).performClick();
        // A condition that already holds ends the wait at once; the tab switch must have been
        // applied before the fragments are searched below.
        waitFor(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // No page of that type was attached; the error names the missing type.
        throw new AssertionError(type.getSimpleName());
    }

    /** The rows behind a page's list, without the list's header and footer. */
    protected static ListAdapter list(Fragment f) {
        // Every page used here keeps its list under the same id, so this also works for the users
        // and query tabs.
        return ((HeaderViewListAdapter) ((ListView) f.getView().findViewById(R.id.f_statistics_pay_lvp)).getAdapter()).getWrappedAdapter();
    }

    /** Taps the list's footer, as a user asking for more rows; returns the footer's text after it. */
    protected static String loadMore(Fragment f) {
        ListView view = f.getView().findViewById(R.id.f_statistics_pay_lvp);
        HeaderViewListAdapter all = (HeaderViewListAdapter) view.getAdapter();
        // The footer is the adapter's last position; its first child is the clickable group, whose
        // second child is the status text.
        ViewGroup footer = (ViewGroup) ((ViewGroup) all.getView(all.getCount() - 1, null, view)).getChildAt(0);
        footer.performClick();
        return ((TextView) footer.getChildAt(1)).getText().toString();
    }

    protected static String text(ListAdapter list, int row, int id) {
        // Row views are built with no parent; only their text is read.
        return text(list.getView(row, null, null), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the drop-down that the view opens. */
    protected static void pick(View opener, int position) {
        opener.performClick();
        // The drop-down is the popup window shown most recently after the click.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = popup.getContentView().findViewById(R.id.item_popup_down_lv);
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, position);
    }

    /** Promoter 1001's rows of a table on the days that start with the prefix, newest first. */
    protected List<JsonObject> rows(String table, String prefix) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            // An empty prefix matches every day; a YearMonth string such as yyyy-MM matches a
            // whole month, and a LocalDate string matches one day.
            if (o.get("uid").getAsInt() == 1001 && StatRoutes.day(o).startsWith(prefix)) list.add(o);
        }
        // Arguments are swapped in the comparison to sort by time descending, so the newest row
        // comes first.
        list.sort((x, y) -> Long.compare(StatRoutes.time(y), StatRoutes.time(x)));
        return list;
    }

    /** Commissions and other income of 1001 on those days. */
    protected double income(String prefix) {
        double sum = 0;
        for (JsonObject o : rows("orders", prefix)) sum += StatRoutes.commission(o);
        for (JsonObject o : rows("income", prefix)) sum += o.get("money").getAsDouble();
        // Rounding to cents removes floating error: 0.1 plus 0.2 gives 0.30000000000000004, which
        // becomes 30 cents and then 0.3.
        return Math.round(sum * 100) / 100d;
    }

    protected double paid(String prefix) {
        double sum = 0;
        // payFee is in cents, so 1999 adds 19.99.
        for (JsonObject o : rows("orders", prefix)) sum += o.get("payFee").getAsInt() / 100d;
        return Math.round(sum * 100) / 100d;
    }
}
