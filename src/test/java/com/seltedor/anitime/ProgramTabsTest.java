/*
 * Exercises the best tab (pager page 1) and the category tab (page 2) of MainActivity against the
 * test server. It covers sort and filter buttons, which button is highlighted, paging by pull,
 * recovery after a failed load, state across recreate, and how a recycled grid cell handles
 * images. open switches the pager and waits for a filled list. pull drives the pull-to-refresh
 * widget with real touch events. items unwraps header adapters to read the PgmInfoClass rows.
 * Pages hold 10 programmes and the server has 21, so pages 0, 1 and 2 give 10, 10 and 1 rows.
 */
package com.seltedor.anitime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.seltedor.anitime.adapter.ProgramGridAdapter;
import com.seltedor.anitime.http.volley.KidsTimeVolley;
import com.seltedor.anitime.model.ProgramPageModel;
import com.seltedor.anitime.model.ProgramPageModel.PgmInfoClass;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The best tab and the category tab: sorts, filters, highlight and pull paging; the programme grid's cells. */
public class ProgramTabsTest extends AniTimeTestBase {

    /**
     * JUnit makes a new test instance for each test method, so each test starts with a freshly
     * set-up MainActivity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    @Test
    public void bestTabSortsByTheTappedTextAndPagesToTheEnd() {
        PullToRefreshBase<? extends AbsListView> grid = open(1, R.id.bestPgmGridView);
        MainActivity a = controller.get();
        View best = a.findViewById(R.id.sortContition_best), title = a.findViewById(R.id.sortContition_title),
                category = a.findViewById(R.id.sortContition_category_srl), layout = a.findViewById(R.id.mainBestLayout);
        // Page 0 must be in falling favourite order; the comparator negates fvrteCnt to sort high
        // counts first.
        List<PgmInfoClass> page0 = items(grid);
        assertEquals("뽀롱뽀롱 뽀로로", page0.get(0).pgmNm);
        assertEquals(page0.stream().sorted(Comparator.comparingInt((PgmInfoClass p) -> -p.fvrteCnt)).toList(), page0);
        // The highlighted sort or filter button is the one whose background is a GradientDrawable.
        assertTrue(best.getBackground() instanceof GradientDrawable);

        title.performClick();
        // The layout is hidden while a sort loads, so waiting for it to show again waits for the
        // reload.
        waitUntil(layout::isShown);
        List<String> names = items(grid).stream().map(p -> p.pgmNm).toList();
        assertEquals("개구리 왕눈이", names.get(0));
        assertEquals(names.stream().sorted().toList(), names);
        assertTrue(title.getBackground() instanceof GradientDrawable);
        assertFalse(best.getBackground() instanceof GradientDrawable);

        category.performClick();
        waitUntil(layout::isShown);
        // With the category sort, page 0 holds six programmes of genre 1 followed by four of genre
        // 2.
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 2, 2, 2, 2), items(grid).stream().map(p -> p.pgmGenrCd).toList());
        assertTrue(category.getBackground() instanceof GradientDrawable);
        assertFalse(title.getBackground() instanceof GradientDrawable);

        best.performClick();
        waitUntil(layout::isShown);
        // Going back to best reloads the same page 0 that the tab first showed.
        assertEquals(page0.stream().map(p -> p.pgmNm).toList(), items(grid).stream().map(p -> p.pgmNm).toList());
        pullToTheEndAndBack(grid, page0);
    }

    @Test
    public void categoryTabShowsOnlyTheTappedCategoryAndPagesToTheEnd() {
        PullToRefreshBase<? extends AbsListView> list = open(2, R.id.categoryPgmListView);
        MainActivity a = controller.get();
        View banner = a.findViewById(R.id.shallweAdBanner);
        // The ad banner sits two levels below the category list's refreshable view.
        assertEquals(list.getRefreshableView(), banner.getParent().getParent());
        List<PgmInfoClass> page0 = items(list);
        // With all categories chosen, the first page spans four genres.
        assertEquals(4, page0.stream().map(p -> p.pgmGenrCd).distinct().count());
        assertTrue(a.findViewById(R.id.categoryContition_all).getBackground() instanceof GradientDrawable);
        pullToTheEndAndBack(list, page0);

        // The list is paged to 20 rows first, so each filter click below must bring it back to a
        // single fresh page.
        pull(list, true);
        waitUntil(() -> items(list).size() == 20);
        int[] ids = {R.id.categoryContition_1, R.id.categoryContition_2, R.id.categoryContition_4, R.id.categoryContition_all};
        int[] genres = {1, 2, 4, 0};
        for (int i = 0; i < ids.length; i++) {
            int genre = genres[i];
            a.findViewById(ids[i]).performClick();
            waitUntil(a.findViewById(R.id.mainCategoryLayout)::isShown);
            List<PgmInfoClass> shown = items(list);
            // Genre 0 is the "all" button and gives one full page of 10; each single genre here
            // has 6 programmes, so it fits on page 0.
            assertEquals(genre == 0 ? 10 : 6, shown.size());
            assertTrue(genre == 0 || shown.stream().allMatch(p -> p.pgmGenrCd == genre));
            for (int id : ids) {
                // Exactly the tapped button is highlighted, and the other three are not.
                assertEquals(id == ids[i], a.findViewById(id).getBackground() instanceof GradientDrawable);
            }
        }

        // Pausing makes the banner invisible, and resuming shows it again.
        controller.pause();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theChosenSortSurvivesARotationAndASortAfterPagingStartsAtPageZero() {
        PullToRefreshBase<? extends AbsListView> grid = open(1, R.id.bestPgmGridView);
        // A pull comes before the sort, so the 10 rows after sorting prove that the sort restarted
        // at page 0 instead of keeping 20.
        pull(grid, true);
        waitUntil(() -> items(grid).size() == 20);
        controller.get().findViewById(R.id.sortContition_title).performClick();
        waitUntil(controller.get().findViewById(R.id.mainBestLayout)::isShown);
        assertEquals("개구리 왕눈이", items(grid).get(0).pgmNm);
        assertEquals(10, items(grid).size());

        // recreate rebuilds the activity as a rotation would; open has to wait again because the
        // views are new.
        controller.recreate();
        assertEquals("개구리 왕눈이", items(open(1, R.id.bestPgmGridView)).get(0).pgmNm);
        MainActivity rotated = controller.get();
        assertTrue(rotated.findViewById(R.id.sortContition_title).getBackground() instanceof GradientDrawable);
        assertFalse(rotated.findViewById(R.id.sortContition_best).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void aFailedLoadEndsTheSpinnerAndTheNextPullAsksForTheSamePage() {
        int[][] tabs = {{1, R.id.bestPgmGridView, R.id.mainBestLayout, R.id.sortContition_best},
                {2, R.id.categoryPgmListView, R.id.mainCategoryLayout, R.id.categoryContition_all}};
        for (int[] tab : tabs) {
            PullToRefreshBase<? extends AbsListView> list = open(tab[0], tab[1]);
            View layout = controller.get().findViewById(tab[2]);
            // Nothing listens on port 1, so each request fails quickly instead of hanging.
            System.setProperty("anitime.api.url", "http://127.0.0.1:1"); // nothing listens there
            try {
                controller.get().findViewById(tab[3]).performClick();
                // Right after the click the layout is hidden for loading, and it shows again once
                // the failure comes back.
                assertFalse(layout.isShown());
                waitUntil(layout::isShown);
                // A pull during the outage must also end with refreshing stopped.
                pull(list, true);
                waitUntil(() -> !list.isRefreshing());
            } finally {
                System.setProperty("anitime.api.url", server.baseUrl());
            }
            // With the URL restored, the pull fetches page 1 and gives 20 distinct names, so the
            // failed pulls neither moved the page on nor duplicated rows.
            pull(list, true);
            waitUntil(() -> items(list).size() == 20);
            assertEquals(20, items(list).stream().map(p -> p.pgmNm).distinct().count());
        }
    }

    @Test
    public void aRecycledGridCellKeepsItsOwnProgrammesImage() throws IOException {
        // The test's own server returns these bytes for any path; the listener below expects a
        // non-null bitmap from them.
        HttpServer images = answering(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        try {
            ProgramPageModel model = new ProgramPageModel();
            // PgmInfoClass is an inner class, so each instance needs an enclosing
            // ProgramPageModel.
            PgmInfoClass withImage = model.new PgmInfoClass(), noImage = model.new PgmInfoClass();
            withImage.pgmNm = "라바";
            withImage.apndImgUrl = url(images) + "/poster.png";
            noImage.pgmNm = "번개맨";
            ProgramGridAdapter grid = new ProgramGridAdapter(controller.get(), List.of(withImage, noImage));
            // The cell first asks for the poster of position 0 and is then reused for position 1
            // before that poster arrives.
            View cell = grid.getView(0, null, null);
            grid.getView(1, cell, null); // scrolled on before the poster came: the cell shows 번개맨 now
            boolean[] answered = {false};
            // A second listener on the same URL is answered after the cell's own listener, so its
            // answer shows the cell's request has been answered too.
            KidsTimeVolley.getImageLoader().get(withImage.apndImgUrl, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    answered[0] = response.getBitmap() != null; // answered after the cell's own listener
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    throw new AssertionError(error);
                }
            });
            waitUntil(() -> { // the ImageLoader hands answers on 100 ms late
                // Each round moves the main looper 100 ms ahead, so the loader's late hand-off can
                // run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return answered[0];
            });
            // The reused cell must not show the late poster, and it keeps the no-image text
            // visible for 번개맨.
            assertNull(((ImageView) cell.findViewById(R.id.postImageView)).getDrawable());
            assertEquals(View.VISIBLE, cell.findViewById(R.id.vodTextview).getVisibility());
        } finally {
            images.stop(0);
        }
    }

    /** Opens tab n and waits until its list is filled. */
    @SuppressWarnings("unchecked")
    private PullToRefreshBase<? extends AbsListView> open(int tab, int listId) {
        ((ViewPager) controller.get().findViewById(R.id.mainPager)).setCurrentItem(tab);
        // The cast is unchecked because the generic type of the list cannot be tested at run time.
        PullToRefreshBase<? extends AbsListView> list = (PullToRefreshBase<? extends AbsListView>) controller.get().findViewById(listId);
        // The tab's list loads only after the pager shows it, so open waits for adapter rows.
        waitUntil(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() > 0);
        return list;
    }

    /** Page 0, two pulls up append pages 1 and 2 behind it, a third shows the no-page toast; a pull down reloads page 0. */
    private void pullToTheEndAndBack(PullToRefreshBase<? extends AbsListView> list, List<PgmInfoClass> page0) {
        // The first pull appends page 1 behind page 0, keeping page 0's 10 names in front.
        pull(list, true);
        waitUntil(() -> items(list).size() == 20);
        List<PgmInfoClass> twoPages = items(list);
        assertEquals(page0.stream().map(p -> p.pgmNm).toList(), twoPages.stream().limit(10).map(p -> p.pgmNm).toList());
        pull(list, true);
        // The second pull adds the one row of page 2, giving 21 distinct names with the first 20
        // unchanged.
        waitUntil(() -> items(list).size() == 21);
        assertEquals(twoPages, items(list).subList(0, 20));
        assertEquals(21, items(list).stream().map(p -> p.pgmNm).distinct().count());

        // A third pull finds no further page: it shows the toast at once and stops refreshing
        // within 500 ms without adding rows.
        pull(list, true);
        assertEquals("더 이상 목록이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(list.isRefreshing());
        assertEquals(21, items(list).size());

        // Pulling down reloads page 0 alone, dropping back from 21 rows to 10.
        pull(list, false);
        waitUntil(() -> items(list).size() == 10);
        assertFalse(list.isRefreshing());
    }

    private static List<PgmInfoClass> items(PullToRefreshBase<? extends AbsListView> list) {
        Adapter adapter = list.getRefreshableView().getAdapter();
        // Header or footer rows can make the list wrap its adapter, so the wrapped adapter is read
        // to get only data rows.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<PgmInfoClass> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((PgmInfoClass) adapter.getItem(i));
        }
        return items;
    }

    /** Drags a finger over the list as a user pulls it: up at the list's end, down at its top. */
    private static void pull(PullToRefreshBase<? extends AbsListView> view, boolean up) {
        AbsListView list = view.getRefreshableView();
        // The widget starts a pull only from the list's edge, so the list is scrolled to its end
        // or top first, and the 2-second idle lets the smooth scroll finish.
        list.smoothScrollToPosition(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The finger starts at the view's centre and moves up (dir -1) for a pull at the end, or
        // down for a pull at the top.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dir = up ? -1 : 1;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // These are offsets from the starting point: the small moves begin the drag, and 600
        // pixels is far enough for the release to start a refresh, which the assert below checks.
        float[] moves = {0, 40, 50, 600, 600};
        for (int i = 0; i < actions.length; i++) {
            // Every event shares the same down and event time, with meta state 0.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], x, y + dir * moves[i], 0));
        }
        assertTrue("the pull started a refresh", view.isRefreshing());
    }
}
