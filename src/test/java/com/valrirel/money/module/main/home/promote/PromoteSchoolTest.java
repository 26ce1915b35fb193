/*
 * Checks the help screen. Its list holds only the server's type-23 news, and tapping an item opens
 * WebActivity with that item's link. The customer-service button uses the link of the type-43
 * banner and falls back to a fixed page when that banner is missing. Header and footer counts are
 * subtracted throughout, so the assertions cover data rows only.
 */
package com.valrirel.money.module.main.home.promote;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valrirel.money.AppTest;
import com.valrirel.money.R;
import com.valrirel.money.module.main.home.bean.NewsBean;
import com.valrirel.money.module.main.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PromoteSchoolTest extends AppTest {

    @Test
    public void listsTheHelpArticlesAndOpensThemAndCustomerService() {
        PromoteSchoolActivity activity = Robolectric.buildActivity(PromoteSchoolActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.act_promote_schoo_iv_lvp);
        int headers = list.getHeaderViewsCount();
        // Waits until at least one data row exists beyond the headers and footers.
        waitFor(() -> list.getAdapter().getCount() > headers + list.getFooterViewsCount());

        // Only the articles of type 23, in the server's order.
        assertEquals(2, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        NewsBean first = (NewsBean) list.getAdapter().getItem(headers);
        // Fetches the matching server row by nid so its type, title and link can be compared.
        JsonObject row = server.find("news", "nid", String.valueOf(first.nid));
        assertEquals(23, row.get("type").getAsInt());
        assertEquals(row.get("ntitle").getAsString(), first.ntitle);

        // Position headers is the first data row, because header views take the leading positions.
        list.performItemClick(list, headers, 0);
        Intent web = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(row.get("nlink").getAsString(), web.getStringExtra("url"));

        // banner 43 may still be on its way: the button does nothing until it is there
        Intent[] service = new Intent[1];
        // Taps again until an activity starts. The one-element array carries the started intent
        // out of the lambda.
        waitFor(() -> {
            tap(activity.findViewById(R.id.home_qq));
            return (service[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null;
        });
        web = service[0];
        assertEquals(server.find("banners", "atype", "43").get("bhref").getAsString(), web.getStringExtra("url"));
    }

    @Test
    public void withoutAServiceBannerTheButtonOpensTheFixedPage() {
        // The banner is removed from the server table before the activity is built, so the banner
        // request is answered without it.
        server.table("banners").remove(server.find("banners", "atype", "43"));
        // An empty string from crashesDuring means the body ran without a crash.
        assertEquals("", crashesDuring(() -> {
            PromoteSchoolActivity activity = Robolectric.buildActivity(PromoteSchoolActivity.class).setup().get();
            // Waits for the banner answer, so the tap below acts on the loaded state.
            answered("GetAPPBanner/43/");
            tap(activity.findViewById(R.id.home_qq));
            Intent web = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals("http://wpa.b.qq.com/cgi/wpa.php?ln=2&uin=800000000", web.getStringExtra("url"));
        }));
    }
}
