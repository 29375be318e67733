package com.jm.co.shallwead.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.seltedor.anitime.AniTimeTestBase;
import com.seltedor.anitime.R;
import com.seltedor.anitime.view.CompShallweAdView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ShallWeAd's statics outlive each test: none relies on running first. */
public class ShallWeAdTest extends AniTimeTestBase {

    /** CompShallweAdView's banner shows its frame and deploys the placeholder; detaching drops a deploy on its way. */
    @Test
    public void bannerDeploysPlaceholderAndDetachingStopsTheDeploy() throws Exception {
        // The statics outlive each test, so another test may leave a hide count behind. Zero lets
        // this banner show.
        ShallWeAd.setKeyboardHideCountIndex(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompShallweAdView comp = new CompShallweAdView(activity);
        ShallWeAdBanner banner = (ShallWeAdBanner) comp.findViewById(R.id.shallweAdBanner);
        activity.setContentView(comp);
        waitUntil(() -> banner.adView != null && banner.adView.getParent() == banner);

        assertEquals(3, banner.getChildCount()); // the frame image, its centring layout, then the placeholder
        assertSame(banner.adView, banner.getChildAt(2));
        assertEquals(ShallWeAd.getBannerHeight(), banner.adView.getLayoutParams().height);

        activity.setContentView(comp); // detached and attached again: a new deploy runs
        // Copied to a local because the banner clears the field, as asserted below. The deploy may
        // also be over already, hence the null check.
        Thread deploy = banner.deployThread;
        if (deploy != null) {
            deploy.join(); // its placeholder is now posted to the main thread
        }
        activity.setContentView(new View(activity)); // detached before the post runs
        // Runs the posted placeholder. The banner is detached by now, so it must not add it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, banner.getChildCount());
        assertNull(banner.deployThread);
        assertNull(banner.adView.getParent());
    }

    /** setKeyboardHideCountIndex(n): the next n banners count it down on attaching and hide; then banners show again. */
    @Test
    public void keyboardHideCountHidesTheNextBannersThenTheyShowAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShallWeAd.setKeyboardHideCountIndex(2);
        // left is the count the prefs should hold after each hidden banner: 2 goes to 1, then to
        // 0.
        for (int left = 1; left >= 0; left--) {
            ShallWeAdBanner hidden = new ShallWeAdBanner(activity);
            activity.setContentView(hidden);
            // idle and not waitUntil, because a hidden banner loads nothing to wait for.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, hidden.getChildCount());
            assertNull(hidden.adView);
            assertEquals(left, GlobalPrefs.getInstance().mKeyboard.mHideCountIndex);
        }
        ShallWeAdBanner shown = new ShallWeAdBanner(activity);
        activity.setContentView(shown);
        // The count is at zero, so this banner deploys, and the wait ends only once its
        // placeholder is attached.
        waitUntil(() -> shown.adView != null && shown.adView.getParent() == shown);
    }

    /** showFullAd's ShallWeAdActivity shows the stand-in's view, back finishes it; no shortcut ad calls onDismiss. */
    @Test
    public void fullAdShowsPlaceholderAndShortcutWithoutAdDismisses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShallWeAd.showFullAd(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShallWeAdActivity.class.getName(), intent.getComponent().getClassName());

        ShallWeAdActivity ad = Robolectric.buildActivity(ShallWeAdActivity.class, intent).setup().get();
        // The activity builds its view on its own, so wait for the flag before looking at it.
        waitUntil(() -> ad.mIsWellConstructed);
        assertSame(ad.contentView, ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0));
        ad.onBackPressed();
        assertTrue(ad.isFinishing());

        int[] dismissed = {0};
        ShallWeAd.requestShortCutAd(host, dialog -> dismissed[0]++);
        assertEquals(0, dismissed[0]); // posted 50 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, dismissed[0]);
    }
}
