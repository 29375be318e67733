/*
 * Checks the home tab and the "more" screens against the test server's programme data. The home
 * tab must show the notice, the top five ranked programmes and the five newest, and the more
 * screens must list all programmes in order. A refused request, or an answer without "result",
 * must end in the network toast. Each test builds MainActivity or MoreInfoActivity under
 * Robolectric and uses waitUntil, because the lists fill only after the HTTP answers reach the
 * main looper.
 */
package com.seltedor.anitime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltedor.anitime.model.ProgramPageModel.PgmInfoClass;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home tab and its "more" lists. */
public class HomeTest extends AniTimeTestBase {

    @Test
    public void homeShowsNoticeTopFiveRankedAndNewestWithBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView rank = (ListView) activity.findViewById(R.id.rankPgmListView);
        ListView newest = (ListView) activity.findViewById(R.id.newestPgmListView);
        // The wait covers both lists and the notice text, because the three requests can finish in
        // any order.
        waitUntil(() -> rank.getChildCount() == 5 && newest.getChildCount() == 5
                && text(activity.findViewById(android.R.id.content), R.id.noticeLabelText).length() > 0);

        View page = activity.findViewById(android.R.id.content);
        assertEquals("공지사항", text(page, R.id.noticeLabelText));
        assertEquals("새 프로그램이 매주 추가됩니다. 즐겁게 시청하세요!", text(page, R.id.noticeContentText));
        String ranked = "", newestShown = "";
        for (int i = 0; i < 5; i++) {
            // Each row adds "rank title|", so a mistake in rank numbers or order shows up as one
            // string mismatch, for example "1 뽀롱뽀롱 뽀로로|" for the first row.
            ranked += text(rank.getChildAt(i), R.id.rankText) + " " + text(rank.getChildAt(i), R.id.pgmTitleText) + "|";
            newestShown += text(newest.getChildAt(i), R.id.pgmTitleText) + "|";
        }
        assertEquals("1 뽀롱뽀롱 뽀로로|2 신비아파트|3 헬로카봇|4 꼬마버스 타요|5 로보카 폴리|", ranked);
        assertEquals("미니특공대|헬로카봇|꼬마기차 치로|신비아파트|뽀롱뽀롱 뽀로로|", newestShown);
        // After loading, both list spinners and the page-wide loading layout are gone and the
        // scroll view is shown.
        assertEquals(View.GONE, page.findViewById(R.id.loadingImage_RankList).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loadingImage_NewestList).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.homeScrollView).getVisibility());
        assertTrue(page.findViewById(R.id.adView).isAttachedToWindow());
    }

    @Test
    public void moreListsShowEveryProgrammeInOrderAndBackCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click starts MoreInfoActivity, and openMore pops the next started intent, so the
        // clicks and openMore calls must alternate in this order.
        main.findViewById(R.id.rankMoreText).performClick();
        ListView byFavourites = openMore(main, "RANKING");
        main.findViewById(R.id.newestMoreText).performClick();
        ListView byDate = openMore(main, "NEWEST");

        // Data rows begin after the header views; the same offset is reused for byDate, whose
        // screen is built the same way.
        int first = byFavourites.getHeaderViewsCount();
        assertEquals(21, byFavourites.getCount() - first - byFavourites.getFooterViewsCount()); // all 21: fewer than the 50 asked for
        assertEquals(21, byDate.getCount() - first - byDate.getFooterViewsCount());
        assertEquals("뽀롱뽀롱 뽀로로", ((PgmInfoClass) byFavourites.getItemAtPosition(first)).pgmNm);
        assertEquals("미니특공대", ((PgmInfoClass) byDate.getItemAtPosition(first)).pgmNm);
        // Neighbouring rows are compared: favourite counts never rise down the ranking list, and
        // pgmPlydtYmd strings never rise down the newest list.
        for (int i = first + 1; i < first + 21; i++) {
            PgmInfoClass a = (PgmInfoClass) byFavourites.getItemAtPosition(i - 1), b = (PgmInfoClass) byFavourites.getItemAtPosition(i);
            PgmInfoClass c = (PgmInfoClass) byDate.getItemAtPosition(i - 1), d = (PgmInfoClass) byDate.getItemAtPosition(i);
            assertTrue(a.fvrteCnt >= b.fvrteCnt && c.pgmPlydtYmd.compareTo(d.pgmPlydtYmd) >= 0);
        }
        // The list's context is the MoreInfoActivity that hosts it, which gives the test the
        // activity without another lookup.
        MoreInfoActivity ranking = (MoreInfoActivity) byFavourites.getContext();
        assertEquals(View.GONE, ranking.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.loadingLayout).getVisibility());

        // The action-bar back button must finish the screen.
        ranking.findViewById(R.id.actionBarBackButton).performClick();
        assertTrue(ranking.isFinishing());
    }

    @Test
    public void moreListRefusedOrWithoutResultShowsNetworkToastAndNoSpinner() throws IOException {
        // This server answers "{}" for every path, which is valid JSON that has no "result".
        HttpServer noResult = answering("{}".getBytes(StandardCharsets.UTF_8));
        try {
            // an unknown path is refused; the test's own server answers JSON without "result"
            for (String api : List.of(server.baseUrl() + "/gone", url(noResult))) {
                // Each new MoreInfoActivity reads the property when it sends its request, so
                // changing the property per round redirects only that round.
                System.setProperty("anitime.api.url", api);
                // Resetting the toasts makes the wait below see only this round's toast.
                ShadowToast.reset();
                Intent intent = new Intent().putExtra("pgm_more_info_title_value", "NEWEST");
                MoreInfoActivity more = Robolectric.buildActivity(MoreInfoActivity.class, intent).setup().get();
                waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals("네트워크에 문제가 있습니다.잠시 후 다시 시도해주세요.", ShadowToast.getTextOfLatestToast());
                assertEquals(View.GONE, more.findViewById(R.id.loadingLayout).getVisibility());
                assertEquals(View.GONE, more.findViewById(R.id.loadingImage).getVisibility());
            }
        } finally {
            // Restoring the shared server URL keeps later tests in the class working, and stop(0)
            // shuts the test's own server down without waiting.
            System.setProperty("anitime.api.url", server.baseUrl());
            noResult.stop(0);
        }
    }

    /** Opens the screen the home fragment started; checks its action bar; returns its list once filled. */
    private static ListView openMore(Activity from, String title) {
        // getNextStartedActivity removes the intent it returns, so every call consumes one started
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), intent.getComponent().getClassName());
        MoreInfoActivity more = Robolectric.buildActivity(MoreInfoActivity.class, intent).setup().get();
        assertEquals(title, text(more.findViewById(R.id.actionbar), R.id.actionBarTitleText));
        assertEquals(View.VISIBLE, more.findViewById(R.id.actionBarBackButton).getVisibility());
        ListView list = ((PullToRefreshListView) more.findViewById(R.id.moreInfoListView)).getRefreshableView();
        // The wrapped adapter counts header rows too, so the list is filled only once the count
        // passes the header count.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    private static String text(View parent, int id) {
        // Reads the text of the TextView with the given id found under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
