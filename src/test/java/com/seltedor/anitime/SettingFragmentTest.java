/*
 * Checks the settings page, pager index 3, of MainActivity. The notice must load before the
 * suggestion box and button unlock. Sending locks both until the server answers: on success the
 * box is cleared, and on refusal the text stays and a failure toast is shown. server.suggestions()
 * shows what actually reached the server, including a suggestion sent just before the activity is
 * destroyed.
 */
package com.seltedor.anitime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltedor.anitime.http.volley.KidsTimeVolley;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The settings tab: the notice, and suggestions sent to regist_suggestion. */
public class SettingFragmentTest extends AniTimeTestBase {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own set-up
     * MainActivity; the first test destroys it through this controller.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @Test
    public void showsTheNoticeAndSendsAndClearsASuggestionEvenIfTheUserLeaves() {
        ((ViewPager) activity.findViewById(R.id.mainPager)).setCurrentItem(3);
        EditText input = (EditText) activity.findViewById(R.id.contentsInputEdit);
        Button submit = (Button) activity.findViewById(R.id.suggestionSubmitBtn);
        // Both controls stay locked until the notice request has finished.
        assertFalse(input.isEnabled() || submit.isEnabled());
        waitUntil(submit::isEnabled);
        assertTrue(input.isEnabled());
        assertEquals("애니타임 1.0 버전입니다. 의견은 아래 건의하기로 보내 주세요.",
                ((TextView) activity.findViewById(R.id.noticeText)).getText().toString());

        input.setText("새 만화 더 넣어 주세요");
        submit.performClick();
        assertFalse(input.isEnabled() || submit.isEnabled());
        waitUntil(submit::isEnabled);
        assertEquals("새 만화 더 넣어 주세요", server.suggestions().get(server.suggestions().size() - 1));
        assertEquals("등록되었습니다.", ShadowToast.getTextOfLatestToast());
        // The box is cleared only after the server accepts the suggestion.
        assertEquals("", input.getText().toString());

        boolean[] answered = {false};
        // Listens on the shared Volley queue for the suggestion request to finish. The array lets
        // the lambda set the flag, and |= keeps it true when other requests finish later.
        KidsTimeVolley.getRequestQueue().addRequestFinishedListener(r -> answered[0] |= r.getUrl().endsWith("/regist_suggestion.php"));
        input.setText("하나 더 보냅니다");
        submit.performClick();
        // Destroys the activity while the second suggestion is still in flight.
        controller.pause().stop().destroy(); // the user leaves before the answer comes
        waitUntil(() -> answered[0]); // the answer has reached the detached tab
        assertTrue(server.suggestions().contains("하나 더 보냅니다"));
    }

    @Test
    public void aFailedNoticeOrRefusedSuggestionGivesTheControlsBackAndOneLetterIsNotSent() {
        // The stored suggestions before this test, compared at the end to show nothing new was
        // stored.
        List<String> kept = server.suggestions();
        // Only the notice request, made when the page is opened, goes to the closed port; the
        // address is restored at once so that later suggestions reach the server.
        System.setProperty("anitime.api.url", "http://127.0.0.1:1");
        ((ViewPager) activity.findViewById(R.id.mainPager)).setCurrentItem(3);
        System.setProperty("anitime.api.url", server.baseUrl());
        EditText input = (EditText) activity.findViewById(R.id.contentsInputEdit);
        Button submit = (Button) activity.findViewById(R.id.suggestionSubmitBtn);
        waitUntil(submit::isEnabled);
        assertTrue(input.isEnabled());
        assertEquals("공지사항을 불러오지 못했습니다.", ShadowToast.getTextOfLatestToast());
        // A failed notice leaves the notice text empty but still unlocks the form.
        assertEquals("", ((TextView) activity.findViewById(R.id.noticeText)).getText().toString());

        input.setText("좋");
        submit.performClick();
        // One letter is refused before sending, so the button never locks.
        assertTrue(submit.isEnabled());

        // Two spaces pass that length check and are sent, but the server refuses them: the text
        // stays and the failure toast is shown.
        input.setText("  ");
        submit.performClick();
        assertFalse(submit.isEnabled());
        waitUntil(submit::isEnabled);
        assertTrue(input.isEnabled());
        assertEquals("등록에 실패했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("  ", input.getText().toString());
        assertEquals(kept, server.suggestions());
    }
}
