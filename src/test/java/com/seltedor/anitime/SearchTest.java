/*
 * Drives the search flow under Robolectric against the test server that AniTimeTestBase provides
 * (server.baseUrl()). It covers the main screen's search bar, the intent it starts, and
 * SearchResultActivity's list, second search and pull-to-refresh. Keywords under two letters must
 * give a toast and start nothing. Pointing the system property anitime.api.url at a closed local
 * port makes requests fail, and the finally block puts the server address back so later tests
 * reach it. The pull helper fakes a finger drag, and titles waits for a search to finish before
 * reading the rows.
 */
package com.seltedor.anitime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AniTimeTestBase {

    /**
     * Compared literally with the latest toast, so it must match the app's text for a keyword
     * under two letters exactly.
     */
    private static final String TWO_LETTERS = "두 글자 이상 입력하세요.";

    @Test
    public void searchFromMainScreenListsMatchesAndSearchesAgainInResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AutoCompleteTextView field = (AutoCompleteTextView) main.findViewById(R.id.pgmSearchEditText);
        // The field's suggestion adapter is set only after startup work; without this wait,
        // getAdapter().getCount() below would hit a null adapter.
        waitUntil(() -> field.getAdapter() != null);

        main.findViewById(R.id.actionBarSearchButton).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchBar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.actionBarSearchButton).getVisibility());

        field.setText("꼬마");
        // Three suggestions for this keyword, the same three titles the results list shows below.
        waitUntil(() -> field.getAdapter().getCount() == 3);
        // Simulates the keyboard's search key rather than the search button; it must start
        // SearchResultActivity carrying the keyword in "pgm_search_keyword_value".
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric only records the started intent and launches nothing, so the results screen
        // is built from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("꼬마", intent.getStringExtra("pgm_search_keyword_value"));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        assertEquals("꼬마", ((TextView) results.findViewById(R.id.actionBarTitleText)).getText().toString());
        EditText again = (EditText) results.findViewById(R.id.pgmSearchEditText);
        assertEquals("꼬마", again.getText().toString());
        assertEquals("꼬마버스 타요|꼬마기차 치로|꼬마유령 캐스퍼|", titles(results));

        again.setText("신비");
        results.findViewById(R.id.searchButton).performClick();
        // These two checks must come before titles(), which waits until the search ends; during a
        // request the field is disabled and the loading layout is shown.
        assertFalse(again.isEnabled());
        assertEquals(View.VISIBLE, results.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals("신비아파트|", titles(results));
    }

    @Test
    public void keywordUnderTwoLettersOpensNothingAndNoMatchShowsEmptyLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.actionBarSearchButton).performClick();
        TextView field = (TextView) main.findViewById(R.id.pgmSearchEditText);
        View delete = main.findViewById(R.id.iconDeleteImageView);
        assertEquals(View.GONE, delete.getVisibility());
        field.setText("뽀");
        // The delete icon is shown once the field has any text and hidden again when it is empty.
        assertEquals(View.VISIBLE, delete.getVisibility());
        main.findViewById(R.id.searchButton).performClick();
        assertEquals(TWO_LETTERS, ShadowToast.getTextOfLatestToast());
        // A one-letter keyword starts no activity; only the toast appears.
        assertNull(shadowOf(main).getNextStartedActivity());
        delete.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());

        Intent intent = new Intent(main, SearchResultActivity.class).putExtra("pgm_search_keyword_value", "없는이름");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        assertEquals("", titles(results));
        assertEquals(View.VISIBLE, results.findViewById(R.id.emptyLayout).getVisibility());
        // Clears the toast left by the main screen, so the next check can only pass on a toast
        // from the results screen.
        ShadowToast.reset();
        ((TextView) results.findViewById(R.id.pgmSearchEditText)).setText("라");
        results.findViewById(R.id.searchButton).performClick();
        assertEquals(TWO_LETTERS, ShadowToast.getTextOfLatestToast());
        // The loading layout staying hidden shows no request was started for the one-letter
        // keyword.
        assertEquals(View.GONE, results.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void pullUpOnTheOnlyPageKeepsTheListAndAFailedSearchOrPullShowsTheNetworkToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("pgm_search_keyword_value", "꼬마");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        assertEquals("꼬마버스 타요|꼬마기차 치로|꼬마유령 캐스퍼|", titles(results));

        // no 2+ letter keyword in the data has more than 3 hits: one page (hasNextPage N), nothing to append
        PullToRefreshListView list = (PullToRefreshListView) results.findViewById(R.id.searchResultListView);
        // Until the list is laid out its height is 0, and pull() would start its drag from the
        // wrong place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the list out
        // dy of -30 over ten moves drags 300 px upward from 20 px above the bottom edge, which is
        // a pull for the next page.
        pull(list, -30);
        // Gives the refresh time to finish; with a single page nothing is added and the three rows
        // stay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(list.isRefreshing());
        assertEquals("꼬마버스 타요|꼬마기차 치로|꼬마유령 캐스퍼|", titles(results));

        // Nothing listens on port 1, so requests made from here on fail with a connection error.
        System.setProperty("anitime.api.url", "http://127.0.0.1:1");
        try {
            ((TextView) results.findViewById(R.id.pgmSearchEditText)).setText("신비");
            results.findViewById(R.id.searchButton).performClick();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("네트워크에 문제가 있습니다.잠시 후 다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
            // A failed search still gives the controls back.
            assertTrue(results.findViewById(R.id.searchButton).isEnabled());

            ShadowToast.reset();
            // A downward pull from the top refreshes; against the closed port it also ends in the
            // network toast and stops refreshing.
            pull(list, 30);
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(list.isRefreshing());
        } finally {
            System.setProperty("anitime.api.url", server.baseUrl());
        }
    }

    /** Drags a finger over the list, up from its bottom (dy < 0) or down from its top, and checks a refresh started. */
    private static void pull(PullToRefreshListView list, int dy) {
        // Every event shares t as its down time; event i is stamped t + i*10 ms.
        long t = SystemClock.uptimeMillis();
        float y = dy < 0 ? list.getHeight() - 20 : 20;
        for (int i = 0; i <= 10; i++) {
            // Event 0 is ACTION_DOWN, event 10 is ACTION_UP, and events 1 to 9 are ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, y + i * dy, 0));
        }
        // Checked right after the finger lifts, before the looper runs, so the refresh must have
        // started synchronously.
        assertTrue(list.isRefreshing());
    }

    /** Waits for the results to load and returns the programme names the list shows. */
    private static String titles(SearchResultActivity results) {
        // The search button is enabled again only once a search has finished, so this wait is also
        // the wait for the results.
        waitUntil(() -> results.findViewById(R.id.searchButton).isEnabled());
        ListView list = ((PullToRefreshListView) results.findViewById(R.id.searchResultListView)).getRefreshableView();
        String titles = "";
        // Only adapter rows between the list's header and footer views are read.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row. Each title ends with "|", so
            // an empty list gives "" and three hits give "a|b|c|".
            titles += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.pgmTitleText)).getText() + "|";
        }
        return titles;
    }
}
