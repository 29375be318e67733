/*
 * Checks a programme's timeline in two ways. The first test opens it from the top ranking cell and
 * compares the video rows. It then confirms that tapping a video starts an ACTION_VIEW intent with
 * that video's URL, and that the back button finishes the screen. The second test points the API
 * at a closed port and expects the network toast, no spinner and an empty list.
 */
package com.seltedor.anitime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A programme's timeline. */
public class TimelineTest extends AniTimeTestBase {

    @Test
    public void rankingCellOpensTimelineWhoseVideoTapOpensItsUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView rank = (ListView) main.findViewById(R.id.rankPgmListView);
        // The ranking list fills asynchronously, so the first row exists only after this wait.
        waitUntil(() -> rank.getChildCount() > 0);
        // The click goes to the cell layout inside the row, not through the list's item click.
        rank.getChildAt(0).findViewById(R.id.favoritePgmCellLayout).performClick();

        // Only recorded by Robolectric, so the timeline is built from this intent by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TimelineActivity.class.getName(), open.getComponent().getClassName());
        TimelineActivity timeline = Robolectric.buildActivity(TimelineActivity.class, open).setup().get();
        assertEquals("뽀롱뽀롱 뽀로로", text(timeline.findViewById(R.id.actionbar), R.id.actionBarTitleText));
        ListView videos = (ListView) timeline.findViewById(R.id.timelineListView);
        waitUntil(() -> videos.getChildCount() > 0);

        String shown = "";
        for (int i = 0; i < videos.getChildCount(); i++) {
            // Each row gives its title and running time joined by a space, ending with "|".
            shown += text(videos.getChildAt(i), R.id.feedTitleText) + " " + text(videos.getChildAt(i), R.id.runningTimeText) + "|";
        }
        assertEquals("1화 숲속 대모험 10:45|2화 생일 잔치 12:10|3화 길을 잃었어요 09:55|", shown);
        assertEquals(View.GONE, timeline.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.GONE, timeline.findViewById(R.id.emptyLayout).getVisibility());

        // Taps position 1, the second video, whose expected URL ends in F00102.mp4.
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        Intent play = shadowOf(timeline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://127.0.0.1/vod/F00102.mp4", play.getDataString());

        timeline.findViewById(R.id.actionBarBackButton).performClick();
        assertTrue(timeline.isFinishing());
    }

    @Test
    public void failedRequestShowsNetworkToastAndNoSpinner() {
        // Setup's request goes to a port with no listener and fails with a connection error.
        System.setProperty("anitime.api.url", "http://127.0.0.1:1"); // nothing listens there
        try {
            // An intent built by hand carrying the programme extras, so the timeline starts
            // without the main screen.
            Intent open = new Intent().putExtra("pgmMenuId", "M1001").putExtra("PGM_NAME", "뽀롱뽀롱 뽀로로");
            TimelineActivity timeline = Robolectric.buildActivity(TimelineActivity.class, open).setup().get();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("네트워크에 문제가 있습니다.잠시 후 다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, timeline.findViewById(R.id.loadingLayout).getVisibility());
            // No rows are added after the failure.
            assertEquals(0, ((ListView) timeline.findViewById(R.id.timelineListView)).getCount());
        } finally {
            System.setProperty("anitime.api.url", server.baseUrl());
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
