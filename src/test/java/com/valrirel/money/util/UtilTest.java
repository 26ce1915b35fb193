/*
 * Checks SignUtil's digest and SearchDatabase's two histories: game records and promotion searches
 * are stored apart, and each is queried and cleared on its own.
 */
package com.valrirel.money.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void signIsTheMd5OfTheText() {
        // The expected value is a lowercase 32-digit hex digest of the text alone.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SignUtil.sign("123456"));
    }

    @Test
    public void searchHistoryIsStoredNewestFirstAndCleared() {
        SearchDatabase.insertRecord("三国");
        SearchDatabase.insertRecord("三国志");
        SearchDatabase.insertSearch("推广");
        assertTrue(SearchDatabase.hasRecord("三国"));
        assertFalse(SearchDatabase.hasRecord("推广"));

        List<String> hints = new ArrayList<>();
        // Both records containing 三国 match, newest first; queryRecords fills the list it is given
        // instead of returning one.
        SearchDatabase.queryRecords("三国", hints);
        assertEquals("[三国志, 三国]", hints.toString());

        SearchDatabase.clearRecords();
        assertFalse(SearchDatabase.hasRecord("三国"));
        // The promotion search history is kept apart and survives clearing the game history.
        assertTrue(SearchDatabase.hasSearch("推广"));
        SearchDatabase.clearSearch();
        assertFalse(SearchDatabase.hasSearch("推广"));
    }
}
