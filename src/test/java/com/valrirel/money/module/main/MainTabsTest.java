/*
 * Checks MainActivity's bottom tabs. shown() requires exactly one non-hidden fragment in
 * contentLayout on every check, and each test asserts its type after a tap. Other tests cover the
 * me tab's link to the join tab after a login, the category tab hidden after dropBanners(45), and
 * a recreated activity that does not duplicate its fragments.
 */
package com.valrirel.money.module.main;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrirel.money.R;
import com.valrirel.money.module.main.home.HomeFragment;
import com.valrirel.money.module.main.home.classify.ClassifyFragment;
import com.valrirel.money.module.main.join.JoinFragment;
import com.valrirel.money.module.main.person.PersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainTabsTest extends MainTest {

    @Test
    public void tabsSwitchTheFragmentShown() {
        MainActivity main = launchMain();
        View category = main.findViewById(R.id.main_opean_clothing);
        assertEquals(View.VISIBLE, category.getVisibility());
        assertTrue(shown(main) instanceof HomeFragment);
        tap(category);
        assertTrue(shown(main) instanceof ClassifyFragment);
        tap(main.findViewById(R.id.main_join));
        Fragment join = shown(main);
        assertTrue(join instanceof JoinFragment);
        assertEquals("加盟", ((TextView) join.getView().findViewById(R.id.fragment_join_title)).getText().toString());
        // main_stats also opens PersonalFragment, the same type main_personal opens below.
        tap(main.findViewById(R.id.main_stats));
        assertTrue(shown(main) instanceof PersonalFragment);
        tap(main.findViewById(R.id.main_home));
        assertTrue(shown(main) instanceof HomeFragment);
        tap(main.findViewById(R.id.main_personal));
        assertTrue(shown(main) instanceof PersonalFragment);
    }

    @Test
    public void theMeTabsOpenAgencyShowsTheJoinTab() {
        // The login finishes before Main is built, so Main starts with the saved login.
        waitFor(login("13800000001", "123456")::isFinishing);
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.main_personal));
        tap(main.findViewById(R.id.f_personal_user_tv_name));
        // The join radio button is checked as well as the fragment switched, so the tab bar and
        // the content agree.
        assertTrue(((RadioButton) main.findViewById(R.id.main_join)).isChecked());
        assertTrue(shown(main) instanceof JoinFragment);
    }

    @Test
    public void categoryIsHiddenWithoutItems() {
        dropBanners(45);
        MainActivity main = launchMain();
        settle(() -> main.findViewById(R.id.main_opean_clothing).getVisibility() == View.GONE);
    }

    @Test
    public void aRecreatedMainShowsOneFragmentATab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, skipAd()).setup();
        tap(controller.get().findViewById(R.id.main_opean_clothing));
        // recreate() rebuilds the activity from its saved state, and the new Main shows Home
        // again.
        MainActivity main = controller.recreate().get();
        assertTrue(shown(main) instanceof HomeFragment);
        tap(main.findViewById(R.id.main_opean_clothing));
        assertTrue(shown(main) instanceof ClassifyFragment);
        // Exactly 2 fragments in contentLayout, Home and Classify, so recreating added no second
        // copy of either.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.contentLayout).count());
    }

    /** The one fragment in the content area that is not hidden. */
    private static Fragment shown(MainActivity main) {
        // Pending transactions are run first so the last tap's switch is already applied.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.contentLayout && !f.isHidden()) {
                // A second visible fragment fails here, before the caller's type check.
                assertEquals(null, found);
                found = f;
            }
        }
        // Null when every fragment in the area is hidden or none was added.
        return found;
    }
}
