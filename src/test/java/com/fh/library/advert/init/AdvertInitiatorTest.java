/*
 * Robolectric tests of the AdvertInitiator singleton. They cover its init outcome, which arrives
 * through a Callback, and the OAID it reads and then keeps. The init helper records the callback
 * as one string and idles the main looper before the test asserts on it.
 */
package com.fh.library.advert.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fh.library.tools.callback.Callback;
import com.oaid.sdk.OaidClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdvertInitiatorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds "success <data>" or "error <message>" from the last callback, or null if neither
     * fired.
     */
    private String result;

    @Test
    public void initWithAppIdSucceeds() {
        init("5001121");
        // A non-blank app id reports success with the value true.
        assertEquals("success true", result);
    }

    @Test
    public void initWithBlankAppIdFailsThroughCallback() {
        init(" ");
        assertNotNull(result);
        // A blank app id arrives at onError, not onSuccess.
        assertFalse(result.startsWith("success"));
    }

    @Test
    public void oaidComesFromTheOaidServiceAndIsKept() throws Exception {
        // The id is kept for the life of the process; start as a fresh process would.
        Field kept = AdvertInitiator.class.getDeclaredField("oaid");
        kept.setAccessible(true);
        // The field lives on the singleton instance, so it is cleared through reflection on get().
        kept.set(AdvertInitiator.get(), null);

        String oaid = AdvertInitiator.get().getOaid(context);
        assertEquals(OaidClient.getOaid(context), oaid);
        // Clearing the "oaid" preferences after the first read shows that the second call gets the
        // same id without them.
        context.getSharedPreferences("oaid", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(oaid, AdvertInitiator.get().getOaid(context));
    }

    private void init(String appId) {
        AdvertInitiator.get().init(context, appId, "demo", new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                result = "success " + data;
            }

            @Override
            public void onError(String error) {
                result = "error " + error;
            }
        });
        // Callbacks may be posted to the main looper, so idling it delivers them before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
