package com.seltedor.anitime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.seltedor.anitime.model.ProgramPageModel.PgmInfoClass;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The best tab (job 4) and the category tab (job 5): sorts, filters, highlight and pull paging. */
public class ProgramTabsTest extends AniTimeTestBase {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    @Test
    public void bestTabSortsByTheTappedTextAndPagesToTheEnd() {
        PullToRefreshBase<? extends AbsListView> grid = open(1, R.id.bestPgmGridView);
        MainActivity a = controller.get();
        View best = a.findViewById(R.id.sortContition_best), title = a.findViewById(R.id.sortContition_title),
                category = a.findViewById(R.id.sortContition_category_srl), layout = a.findViewById(R.id.mainBestLayout);
        List<PgmInfoClass> page0 = items(grid);
        assertEquals("뽀롱뽀롱 뽀로로", page0.get(0).pgmNm);
        assertEquals(page0.stream().sorted(Comparator.comparingInt((PgmInfoClass p) -> -p.fvrteCnt)).toList(), page0);
        assertTrue(best.getBackground() instanceof GradientDrawable);

        title.performClick();
        waitUntil(layout::isShown);
        List<String> names = items(grid).stream().map(p -> p.pgmNm).toList();
        assertEquals("개구리 왕눈이", names.get(0));
        assertEquals(names.stream().sorted().toList(), names);
        assertTrue(title.getBackground() instanceof GradientDrawable);
        assertFalse(best.getBackground() instanceof GradientDrawable);

        category.performClick();
        waitUntil(layout::isShown);
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 2, 2, 2, 2), items(grid).stream().map(p -> p.pgmGenrCd).toList());
        assertTrue(category.getBackground() instanceof GradientDrawable);
        assertFalse(title.getBackground() instanceof GradientDrawable);

        best.performClick();
        waitUntil(layout::isShown);
        assertEquals(page0.stream().map(p -> p.pgmNm).toList(), items(grid).stream().map(p -> p.pgmNm).toList());
        pullToTheEndAndBack(grid, page0);
    }

    @Test
    public void categoryTabShowsOnlyTheTappedCategoryAndPagesToTheEnd() {
        PullToRefreshBase<? extends AbsListView> list = open(2, R.id.categoryPgmListView);
        MainActivity a = controller.get();
        View banner = a.findViewById(R.id.shallweAdBanner);
        assertEquals(list.getRefreshableView(), banner.getParent().getParent());
        List<PgmInfoClass> page0 = items(list);
        assertEquals(4, page0.stream().map(p -> p.pgmGenrCd).distinct().count());
        assertTrue(a.findViewById(R.id.categoryContition_all).getBackground() instanceof GradientDrawable);
        pullToTheEndAndBack(list, page0);

        pull(list, true);
        waitUntil(() -> items(list).size() == 20);
        int[] ids = {R.id.categoryContition_1, R.id.categoryContition_2, R.id.categoryContition_4, R.id.categoryContition_all};
        int[] genres = {1, 2, 4, 0};
        for (int i = 0; i < ids.length; i++) {
            int genre = genres[i];
            a.findViewById(ids[i]).performClick();
            waitUntil(a.findViewById(R.id.mainCategoryLayout)::isShown);
            List<PgmInfoClass> shown = items(list);
            assertEquals(genre == 0 ? 10 : 6, shown.size());
            assertTrue(genre == 0 || shown.stream().allMatch(p -> p.pgmGenrCd == genre));
            for (int id : ids) {
                assertEquals(id == ids[i], a.findViewById(id).getBackground() instanceof GradientDrawable);
            }
        }

        controller.pause();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theChosenSortSurvivesARotationAndASortAfterPagingStartsAtPageZero() {
        PullToRefreshBase<? extends AbsListView> grid = open(1, R.id.bestPgmGridView);
        pull(grid, true);
        waitUntil(() -> items(grid).size() == 20);
        controller.get().findViewById(R.id.sortContition_title).performClick();
        waitUntil(controller.get().findViewById(R.id.mainBestLayout)::isShown);
        assertEquals("개구리 왕눈이", items(grid).get(0).pgmNm);
        assertEquals(10, items(grid).size());

        controller.recreate();
        assertEquals("개구리 왕눈이", items(open(1, R.id.bestPgmGridView)).get(0).pgmNm);
        MainActivity rotated = controller.get();
        assertTrue(rotated.findViewById(R.id.sortContition_title).getBackground() instanceof GradientDrawable);
        assertFalse(rotated.findViewById(R.id.sortContition_best).getBackground() instanceof GradientDrawable);
    }

    /** Opens tab n and waits until its list is filled. */
    @SuppressWarnings("unchecked")
    private PullToRefreshBase<? extends AbsListView> open(int tab, int listId) {
        ((ViewPager) controller.get().findViewById(R.id.mainPager)).setCurrentItem(tab);
        PullToRefreshBase<? extends AbsListView> list = (PullToRefreshBase<? extends AbsListView>) controller.get().findViewById(listId);
        waitUntil(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() > 0);
        return list;
    }

    /** Page 0, two pulls up append pages 1 and 2 behind it, a third shows the no-page toast; a pull down reloads page 0. */
    private void pullToTheEndAndBack(PullToRefreshBase<? extends AbsListView> list, List<PgmInfoClass> page0) {
        pull(list, true);
        waitUntil(() -> items(list).size() == 20);
        List<PgmInfoClass> twoPages = items(list);
        assertEquals(page0.stream().map(p -> p.pgmNm).toList(), twoPages.stream().limit(10).map(p -> p.pgmNm).toList());
        pull(list, true);
        waitUntil(() -> items(list).size() == 21);
        assertEquals(twoPages, items(list).subList(0, 20));
        assertEquals(21, items(list).stream().map(p -> p.pgmNm).distinct().count());

        pull(list, true);
        assertEquals("더 이상 목록이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(list.isRefreshing());
        assertEquals(21, items(list).size());

        pull(list, false);
        waitUntil(() -> items(list).size() == 10);
        assertFalse(list.isRefreshing());
    }

    private static List<PgmInfoClass> items(PullToRefreshBase<? extends AbsListView> list) {
        Adapter adapter = list.getRefreshableView().getAdapter();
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
        list.smoothScrollToPosition(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dir = up ? -1 : 1;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] moves = {0, 40, 50, 600, 600};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], x, y + dir * moves[i], 0));
        }
        assertTrue("the pull started a refresh", view.isRefreshing());
    }
}
