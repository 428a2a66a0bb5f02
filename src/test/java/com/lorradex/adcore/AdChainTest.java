/*
 * Drives ad loading chains built from a timeout loader and a network loader under Robolectric, and
 * checks the exact order of stats calls and callback results. Every AdStats call and every
 * AdCallback result goes into one shared events list, so each test checks order as well as
 * content. A fake AdEventRegistry keeps the listener handed to it, which lets tests fire registry
 * answers by hand. settle waits on AdScheduler and then drains the main looper, so timeouts and
 * posted results have both run before the assertions.
 */
package com.lorradex.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorradex.config.AdSdkConfig;
import com.lorradex.event.AdEventRegistry;
import com.lorradex.format.AdFormat;
import com.lorradex.format.RewardedAdFormat;
import com.lorradex.scheduler.AdScheduler;

@RunWith(RobolectricTestRunner.class)
public class AdChainTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // Stats calls and callback results, in the order they happen, from any thread.
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * State passed to the most recent onSuccess; it stays null when no success arrives.
     */
    private AdViewState delivered;
    /**
     * Shared by every TimeoutAdLoader in a test, so the test can reach the listener they add and
     * fire it directly.
     */
    private final Registry registry = new Registry();

    @Test
    public void timeoutHandsOnToNetworkLoaderWhichLoadsTheAdFromTheJson() throws Exception {
        // A 30 ms timeout with JSON present. The expected trace is fail 107 from the timeout, then
        // the network loader's run in mode 2 from start through to shown.
        AdRequest request = request(30, new JSONObject("{\"ad_id\":\"a1\"}"));
        TimeoutAdLoader timeout = new TimeoutAdLoader(context, request, registry, null);
        AdNetworkLoader network = networkLoader(request, new AdFormat());
        AdChain chain = chain(timeout, network);

        chain.proceed();
        // Waiting 30 ms on the scheduler makes sure the timeout has fired before the main looper
        // is drained.
        settle(30);

        // The handover from the timeout loader leaves the registry paused.
        assertTrue(registry.paused);
        assertEquals(Arrays.asList("begin", "fail 107", "start 2", "filled 2", "loaded 2", "shown",
                "success AdManager"), events);
        assertTrue(delivered.getView() instanceof TextView);
        assertEquals("a1", network.getAdData().getJson().optString("ad_id"));
        // A delivered success leaves the chain cancelled, so later results are dropped.
        assertTrue(chain.isCancelled());
    }

    @Test
    public void withNoJsonTheLastLoadersErrorReachesTheCallback() {
        // A negative timeout fails at once; the rewarded format reports in mode 3.
        AdRequest request = request(-1, null);
        AdChain chain = chain(new TimeoutAdLoader(context, request, registry, null),
                networkLoader(request, new RewardedAdFormat()));

        chain.proceed();
        shadowOf(Looper.getMainLooper()).idle();

        // With no JSON the network loader fails with 102. hasNext is false because it is the last
        // loader, and that same code reaches onError.
        assertEquals(Arrays.asList("begin", "fail 107", "start 3", "fail 3 102 false", "error 102"), events);
    }

    @Test
    public void resultAfterCancelIsIgnored() throws Exception {
        AdChain chain = chain(networkLoader(request(0, new JSONObject()), new AdFormat()));

        chain.proceed();
        // The chain is cancelled before the main looper runs, so whatever the network loader
        // posted finds it cancelled.
        chain.setCancelled(true);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the synchronous begin and start remain; no fill, load or callback result is
        // recorded.
        assertEquals(Arrays.asList("begin", "start 2"), events);
    }

    @Test
    public void pausedOrReleasedManagerDeliversNothing() throws Exception {
        AdRequest request = request(0, new JSONObject());
        AdNetworkLoader paused = networkLoader(request, new AdFormat());
        // Pausing before proceed, and releasing after proceed but before the looper runs, are each
        // expected to swallow the result.
        paused.setPaused(true);
        chain(paused).proceed();
        AdNetworkLoader released = networkLoader(request, new AdFormat());
        chain(released).proceed();
        released.release();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("begin", "start 2", "begin", "start 2"), events);
        // Release also clears the loaded ad data.
        assertNull(released.getAdData());
    }

    @Test
    public void registryAnswerWinsAndStopsTheTimeout() throws Exception {
        // A one-minute timeout keeps the timeout out of the way, so the registry answer comes
        // first.
        AdRequest request = request(60_000, new JSONObject());
        TimeoutAdLoader timeout = new TimeoutAdLoader(context, request, registry, null);
        AdChain chain = chain(timeout, networkLoader(request, new AdFormat()));
        chain.proceed();
        AdViewState state = new AdViewState();

        // Fires the listener the timeout loader added. The reported source is the Registry itself,
        // as its simple class name shows.
        registry.listener.onLoaded(null, state);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("begin", "success Registry"), events);
        assertSame(state, delivered);
        // Success clears the pending timeout future, so the timeout can no longer fire.
        assertNull(timeout.timeoutFuture);
    }

    @Test
    public void loneTimeoutLoaderReportsOneErrorAndCancelsTheChain() throws Exception {
        TimeoutAdLoader timeout = new TimeoutAdLoader(context, request(60_000, new JSONObject()), registry, null);
        AdChain chain = chain(timeout);
        chain.proceed();

        registry.listener.onError(5, "no fill");
        // The second error arrives after the chain is cancelled and adds nothing to events.
        registry.listener.onError(6, "again");

        // A lone loader has no next loader, so its failure goes straight to onError with the
        // registry's code.
        assertEquals(Arrays.asList("begin", "fail 5", "error 5"), events);
        assertTrue(chain.isCancelled());
        assertNull(timeout.timeoutFuture);
    }

    /**
     * Builds a request for slot "slot". Each request gets its own RecordingStats, which writes to
     * the same events list as the chain's stats.
     */
    private AdRequest request(int timeout, JSONObject json) {
        return new AdRequest.AdRequestBuilder().setSlotId("slot").setTimeoutMillis(timeout)
                .setJson(json).setStats(new RecordingStats()).build();
    }

    private AdNetworkLoader networkLoader(AdRequest request, AdFormat format) {
        return new AdNetworkLoader(context, request, null, false, format, null, new AdSdkConfig());
    }

    /**
     * Wraps the loaders in a chain in the given order and records each callback result, naming the
     * success source by its class.
     */
    private AdChain chain(AdLoader... loaders) {
        AdChain chain = new AdChain(Arrays.asList(loaders), new RecordingStats());
        chain.setCallback(new AdCallback() {
            @Override
            public void onSuccess(Object source, AdViewState state) {
                delivered = state;
                events.add("success " + source.getClass().getSimpleName());
            }

            @Override
            public void onError(int errCode) {
                events.add("error " + errCode);
            }
        });
        return chain;
    }

    // The scheduler runs due tasks in order, so once this no-op has run so has a timeout of at
    // most that delay; then the main looper delivers what the network loader posted.
    private void settle(long millis) throws Exception {
        // The five-second bound turns a stuck scheduler into a test failure instead of a hang.
        AdScheduler.schedule(() -> { }, millis, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the last listener added and the last paused flag; register and release do
     * nothing. Volatile makes a write from any thread visible to the test thread.
     */
    private static class Registry implements AdEventRegistry {
        volatile AdLoadListener listener;
        volatile boolean paused;

        @Override
        public void register(AdTracker tracker) {
        }

        @Override
        public void addListener(AdLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void release() {
        }
    }

    /**
     * Turns each stats call into a short entry with its mode, error code and hasNext flag; the
     * messages are not recorded.
     */
    private class RecordingStats implements AdStats {
        @Override
        public void begin() {
            events.add("begin");
        }

        @Override
        public void start(int mode) {
            events.add("start " + mode);
        }

        @Override
        public void markFilled(int mode) {
            events.add("filled " + mode);
        }

        @Override
        public void markLoaded(int mode) {
            events.add("loaded " + mode);
        }

        @Override
        public void markShown() {
            events.add("shown");
        }

        @Override
        public void fail(int mode, int errCode, String msg, boolean hasNext) {
            events.add("fail " + mode + " " + errCode + " " + hasNext);
        }

        @Override
        public void fail(int errCode, String msg) {
            events.add("fail " + errCode);
        }
    }
}
