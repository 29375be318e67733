/*
 * Drives MainActivity to its resumed state and waits for the home data to load. It then reads the
 * result back from the view tree: the title bar, each pager tab title, the notice, and each
 * ranking and newest row. Rows are rendered by asking the list adapters for views directly. The
 * whole decor view is drawn into a bitmap for the PNG.
 */
package com.seltedor.anitime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -B test -Pstart): AniTimeApplication and MainActivity on the replacement web API,
 * under Robolectric. Prints what the home tab shows and saves the window as target/anitime-home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AniTimeStart extends AniTimeTestBase {

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, so the lists exist but may only be filled later.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView rankList = (ListView) activity.findViewById(R.id.rankPgmListView);
        ListView newestList = (ListView) activity.findViewById(R.id.newestPgmListView);
        // The screen counts as ready when both lists have adapters and the notice label is
        // non-empty; waitUntil comes from AniTimeTestBase.
        waitUntil(() -> rankList.getAdapter() != null && newestList.getAdapter() != null
                && text(activity.getWindow().getDecorView(), R.id.noticeLabelText).length() > 0);

        View screen = activity.getWindow().getDecorView();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mainPager);
        System.out.println("== AniTime: " + text(screen, R.id.actionBarTitleText));
        String tabs = "";
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs += "[" + pager.getAdapter().getPageTitle(i) + "] ";
        }
        System.out.println("tabs: " + tabs);
        System.out.println("notice: " + text(screen, R.id.noticeLabelText) + " / " + text(screen, R.id.noticeContentText));
        System.out.println("ranking:");
        for (int i = 0; i < rankList.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh cell for each row, which
            // is read once and then dropped.
            View cell = rankList.getAdapter().getView(i, null, rankList);
            System.out.println("  " + text(cell, R.id.rankText) + ". " + text(cell, R.id.pgmTitleText));
        }
        System.out.println("newest:");
        for (int i = 0; i < newestList.getAdapter().getCount(); i++) {
            System.out.println("  " + text(newestList.getAdapter().getView(i, null, newestList), R.id.pgmTitleText));
        }

        // The bitmap takes the decor view's laid-out size, so the window must already be measured;
        // a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/anitime-home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("window saved as target/anitime-home.png");
    }

    /**
     * Throws if no view with this id exists under parent, or if it is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
