/*
 * Tests the interstitial request's fallback through ad modes in fixed mode, with a main-looper
 * handler that records each message as "what obj". The test reaches the private gapping request by
 * reflection and wraps its listener, so it can read the private adMode just before and just after
 * each error passes through. It then checks that exactly one failure message arrives, that a start
 * while loading adds nothing, and that a manager with a null key fails without picking a mode.
 */
package com.rentanix.adlib.platform.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rentanix.adlib.AdlibManager;
import com.rentanix.adlib.gapping.GappingAdListener;
import com.rentanix.adlib.gapping.GappingAdRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdRequestTest {

    private final List<String> messages = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so messages arrive only when the test idles that
     * looper; each one is added to messages as a "what obj" string.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what + " " + msg.obj);
        }
    };

    /** In fixed mode the "no ad" answer of gapping (31) moves on to native (11), then the failure goes to the handler once; a start while loading is ignored; no Adlib key fails at once. */
    @Test
    public void fixedModeTriesGappingThenNativeThenFailsOnce() {
        AdlibManager manager = new AdlibManager("adlib-key");
        manager.isFixedMode = true;
        InterstitialAdRequest request = new InterstitialAdRequest(RuntimeEnvironment.getApplication(), manager, false);
        List<Object> modes = new ArrayList<>();
        GappingAdRequest gapping = (GappingAdRequest) field(request, "gappingRequest");
        GappingAdListener listener = gapping.listener;
        // The original listener is kept and still called between the two reads, so the request's
        // own error handling runs unchanged; modes thus gets 31 before the move and 11 after it.
        gapping.listener = new GappingAdListener() { // notes adMode as gapping answers, and once its answer moved on
            public void onError(int error) {
                modes.add(field(request, "adMode"));
                listener.onError(error);
                modes.add(field(request, "adMode"));
            }

            public void onAdsLoaded(JSONObject json) {
            }
        };
        request.startRequest(handler, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(31, 11), modes);
        assertEquals(Collections.singletonList("-1 ADLIBr"), messages);
        assertFalse(request.isLoading);

        // With isLoading set, the second start must add neither a mode nor a message, which the
        // two size checks confirm.
        request.isLoading = true; // as while a query is out
        request.startRequest(handler, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, modes.size());
        assertEquals(1, messages.size());

        AdlibManager keylessManager = new AdlibManager(null);
        keylessManager.isFixedMode = true;
        InterstitialAdRequest keyless = new InterstitialAdRequest(RuntimeEnvironment.getApplication(), keylessManager, false);
        // The keyless manager must still post a failure, which brings messages to 2.
        keyless.startRequest(handler, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, messages.size());
        assertEquals(0, field(keyless, "adMode")); // no network asked
    }

    /**
     * This looks up the field only on the object's own class, because getDeclaredField does not
     * search superclasses; a missing field turns into an AssertionError.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
