/*
 * Checks the start state of MainActivity: the action-bar title, a visible search button, the four
 * pager tab titles in order, and a search field whose suggestions hold all 21 programmes from the
 * server.
 */
package com.seltedor.anitime;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AniTimeTestBase {

    @Test
    public void startShowsTitleTabsSearchButtonAndEveryProgrammeName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("AniTime", ((TextView) activity.findViewById(R.id.actionBarTitleText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionBarSearchButton).getVisibility());
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.mainPager)).getAdapter();
        String titles = "";
        for (int i = 0; i < tabs.getCount(); i++) {
            // Each title is followed by a space, which is why the expected text ends in one.
            titles += tabs.getPageTitle(i) + " ";
        }
        assertEquals("Home Best Category Setting ", titles);

        AutoCompleteTextView searchField = (AutoCompleteTextView) activity.findViewById(R.id.pgmSearchEditText);
        // The suggestion adapter is set only once the programme list has arrived, so the test
        // waits for it.
        waitUntil(() -> searchField.getAdapter() != null);
        assertEquals(21, searchField.getAdapter().getCount());
    }
}
