/*
 * Covers leaving the main screen with back. Back first closes an open search bar. While no review
 * answer is stored, the first exit attempt opens the review popup; its OK button opens the store,
 * and two quick presses exit once the user has rated. The test also checks the visit time stored
 * on return. Everything shared lives in the "kidstime_pref_name" preferences, where
 * "kidstime_member_evaluate" set to "Y" turns the popup off. popup() builds whichever
 * PopupConfirmActivity MainActivity started, and stops after create when that activity already
 * finishes.
 */
package com.seltedor.anitime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LeavingTest extends AniTimeTestBase {

    /**
     * The toast expected after the first back press that would otherwise exit.
     */
    private static final String PRESS_AGAIN = "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the app uses; the first two tests depend on no review
     * answer being stored when they begin.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("kidstime_pref_name", Context.MODE_PRIVATE);

    @Test
    public void backClosesTheSearchBarThenAsksForAReviewAndLaterFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.actionBarSearchButton).performClick();
        // With the search bar open, back only closes it and starts nothing.
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.searchBar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.actionBarSearchButton).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The next back both shows the toast and starts the review popup.
        main.onBackPressed();
        assertEquals(PRESS_AGAIN, ShadowToast.getTextOfLatestToast());
        PopupConfirmActivity popup = popup().recreate().get(); // a rotation keeps the popup
        assertFalse(popup.isFinishing());
        assertEquals(app.getString(R.string.app_evaluate_alarm), ((TextView) popup.findViewById(R.id.textMessage)).getText().toString());
        assertEquals("리뷰 남기기", ((Button) popup.findViewById(R.id.btnOk)).getText().toString());
        assertEquals("나중에", ((Button) popup.findViewById(R.id.btnCancel)).getText().toString());
        // "Later" still stores "Y", so the popup will not come back, and it finishes the main
        // screen.
        popup.findViewById(R.id.btnCancel).performClick();
        assertEquals("Y", prefs.getString("kidstime_member_evaluate", null));
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the popup closes
    }

    @Test
    public void reviewOpensTheStoreAndOnePopupOpensAtATime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        PopupConfirmActivity popup = popup().get();
        // Back on the popup is ignored: it is still open a second later.
        popup.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isFinishing());

        // A second exit attempt while the popup is open starts another popup, which finishes in
        // onCreate, so only one is ever shown.
        main.onBackPressed();
        assertTrue(popup().get().isFinishing());

        // OK also stores "Y" and starts a view intent for the store page of the app's package.
        popup.findViewById(R.id.btnOk).performClick();
        assertEquals("Y", prefs.getString("kidstime_member_evaluate", null));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.seltedor.anitime", store.getDataString());
        // The popup closes after a short delay, not at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void onceRatedBackTwiceWithinTwoSecondsExits() {
        // commit writes synchronously, so MainActivity sees "Y" when it is created.
        prefs.edit().putString("kidstime_member_evaluate", "Y").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(PRESS_AGAIN, ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press counts as a new first press: a
        // second toast and no finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // 1900 ms is inside the window, so this press exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void comingBackStoresTheVisitTimeOnlyAfterTheGap() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The yyMMddHHmmss text parses to a 12-digit number that grows with time, which makes the
        // range check below work with plain longs.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
        long before = Long.parseLong(format.format(new Date()));
        // A full stop, restart and resume cycle is the return that stores the visit time.
        controller.pause().stop().restart().start().resume();
        long stored = Long.parseLong(prefs.getString("kidstime_member_visit_time", "-1"));
        assertTrue(stored >= before && stored <= Long.parseLong(format.format(new Date())));

        // A visit only ten seconds back is recent enough that returning again leaves the stored
        // value untouched.
        String tenSecondsAgo = format.format(new Date(System.currentTimeMillis() - 10000));
        prefs.edit().putString("kidstime_member_visit_time", tenSecondsAgo).commit();
        controller.pause().stop().restart().start().resume();
        assertEquals(tenSecondsAgo, prefs.getString("kidstime_member_visit_time", null));
    }

    /** Opens the popup MainActivity started, as Android would: one that finishes in onCreate goes no further. */
    private ActivityController<PopupConfirmActivity> popup() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupConfirmActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PopupConfirmActivity> popup = Robolectric.buildActivity(PopupConfirmActivity.class, intent).create();
        // Android would not start an activity that finished in onCreate, so the controller is
        // returned right after create in that case.
        return popup.get().isFinishing() ? popup : popup.start().postCreate(null).resume().visible();
    }
}
