/*
 * Runs one ad request through a two-loader chain twice, first with ad JSON and then with none,
 * printing each callback, stats mark and registry call along the way. runChain builds the request,
 * its loaders and the chain, then starts the chain. It waits on the shared scheduler and on the
 * main looper so the timeout and the delivery have both run, and only then releases both loaders.
 * The two inner classes only print, which makes the order of calls visible in the output.
 */
package com.lorradex.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorradex.adcore.AdCallback;
import com.lorradex.adcore.AdChain;
import com.lorradex.adcore.AdLoadListener;
import com.lorradex.adcore.AdNetworkLoader;
import com.lorradex.adcore.AdRequest;
import com.lorradex.adcore.AdStats;
import com.lorradex.adcore.AdTracker;
import com.lorradex.adcore.AdViewState;
import com.lorradex.adcore.TimeoutAdLoader;
import com.lorradex.config.AdSdkConfig;
import com.lorradex.core.ContextHolder;
import com.lorradex.event.AdEventRegistry;
import com.lorradex.format.AdFormat;
import com.lorradex.scheduler.AdScheduler;

/**
 * Uses the ad-core library as a caller would: a request built with its builder, whose JSON comes
 * from an AdConfigProvider, is run through an AdChain of a TimeoutAdLoader (its registry never
 * answers) and an AdNetworkLoader, and the outcome is printed. A second request with no JSON shows
 * the error path.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The context holder is set before any request or loader is built.
        ContextHolder.setContext(context);

        System.out.println("== request with an ad JSON ==");
        runChain(context, "home_banner", "{\"ad_id\":\"a-1001\",\"title\":\"Spring sale\"}");
        System.out.println("== request with no ad JSON ==");
        // With null JSON the config provider returns null, which drives the error path.
        runChain(context, "empty_slot", null);
    }

    private void runChain(Context context, String slotId, String json) throws Exception {
        AdStats stats = new PrintingStats();
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder()
                .setSlotId(slotId)
                .setStats(stats)
                .setTimeoutMillis(200); // the TimeoutAdLoader's timeout
        // The provider prints each time it is asked. It returns null both for null JSON and for
        // JSON that fails to parse, so no JSONException escapes it.
        builder.dataSource = () -> {
            System.out.println("config provider asked for " + slotId + ": " + json);
            try {
                return json == null ? null : new JSONObject(json);
            } catch (JSONException e) {
                return null;
            }
        };
        AdRequest request = builder.build();

        TimeoutAdLoader timeoutLoader = new TimeoutAdLoader(context, request, new SilentRegistry(), null);
        AdNetworkLoader networkLoader = new AdNetworkLoader(context, request, null, false,
                new AdFormat(), null, new AdSdkConfig());
        // Loaders are listed in the order the chain tries them: the timeout loader first, then the
        // network loader.
        AdChain chain = new AdChain(Arrays.asList(timeoutLoader, networkLoader), stats);
        chain.setCallback(new AdCallback() {
            @Override
            public void onSuccess(Object source, AdViewState state) {
                // Reads the text of the delivered view, and the JSON held by the network loader
                // itself rather than by the state.
                TextView view = (TextView) state.getView();
                System.out.println("AdCallback.onSuccess from " + source.getClass().getSimpleName()
                        + ": view says \"" + view.getText() + "\", ad data " + networkLoader.getAdData().getJson());
            }

            @Override
            public void onError(int errCode) {
                System.out.println("AdCallback.onError code " + errCode);
            }
        });

        // proceed() starts the chain; the two waits below let its scheduled and main-thread work
        // finish before anything is released.
        chain.proceed();
        // The shared scheduler runs tasks in the order they fall due, so this one runs once the
        // timeout task has handed the request on to the network loader.
        AdScheduler.schedule(() -> { }, 200, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS);
        // The network loader delivers on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // Both loaders are released only after delivery, and then the chain's cancelled flag is
        // printed to show its end state.
        timeoutLoader.release();
        networkLoader.release();
        System.out.println("chain cancelled: " + chain.isCancelled());
    }

    /**
     * Every method only prints; a listener passed to addListener is stored nowhere and never
     * called back.
     */
    private static class SilentRegistry implements AdEventRegistry {
        @Override
        public void register(AdTracker tracker) {
            System.out.println("registry: tracker registered");
        }

        @Override
        public void addListener(AdLoadListener listener) {
            System.out.println("registry: listener added (this registry never answers)");
        }

        @Override
        public void setPaused(boolean paused) {
            System.out.println("registry: paused=" + paused);
        }

        @Override
        public void release() {
            System.out.println("registry: released");
        }
    }

    /**
     * Prints each stats mark with its mode, so the order of begin, start, fill, load, show and
     * failure across both loaders can be read from the output. The four-argument fail also says
     * whether another loader follows.
     */
    private static class PrintingStats implements AdStats {
        @Override
        public void begin() {
            System.out.println("stats: begin");
        }

        @Override
        public void start(int mode) {
            System.out.println("stats: start mode " + mode);
        }

        @Override
        public void markFilled(int mode) {
            System.out.println("stats: filled mode " + mode);
        }

        @Override
        public void markLoaded(int mode) {
            System.out.println("stats: loaded mode " + mode);
        }

        @Override
        public void markShown() {
            System.out.println("stats: shown");
        }

        @Override
        public void fail(int mode, int errCode, String msg, boolean hasNext) {
            System.out.println("stats: fail mode " + mode + " code " + errCode + " (" + msg + "), next loader: " + hasNext);
        }

        @Override
        public void fail(int errCode, String msg) {
            System.out.println("stats: fail code " + errCode + " (" + msg + ")");
        }
    }
}
