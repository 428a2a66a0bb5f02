/*
 * Drives the ad plug-in end to end under Robolectric, with no Flutter engine. A local config
 * server is started, and the plug-in is attached to an in-process messenger, a view registry and
 * an activity. Each host-API method is then sent over its Pigeon channel as Dart would send it.
 * Replies, ad events and view events are only printed, so the run is read from its output.
 * Full-screen ads are closed by tapping views found by content description, and each call and tap
 * idles the main looper so posted work and replies run before the next step.
 */
package com.fh.fh_flutter_ad_plugin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fh.fh_flutter_ad_plugin.AdInitApiPigeonCodec;
import com.fh.fh_flutter_ad_plugin.AdInitConfig;
import com.fh.fh_flutter_ad_plugin.AdRuntimeCache;
import com.fh.fh_flutter_ad_plugin.AdType;
import com.fh.fh_flutter_ad_plugin.FhFlutterAdPlugin;
import com.fh.server.AdConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.InProcessBinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Plays the Flutter host's part: an engine with its messenger and view registry, an activity,
 * and the Dart side sending each host-API call through the plug-in's channels.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Each host-API channel name is this prefix plus the method name, e.g. API + "showRewardAd".
     */
    private static final String API = "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitHostApi.";
    /**
     * Holds one entry of each type the plug-in looks up. The splash is at location launch and the
     * rest are at home, so interstitial and reward lookups for "home" find i1 and r1, and views
     * created with location home find b1 and c1.
     */
    private static final String AD_LIST = "["
            + "{\"location\":\"launch\",\"type\":\"splash\",\"pos_id\":\"s1\",\"advert_type\":0,\"width\":1080,\"height\":1920},"
            + "{\"location\":\"home\",\"type\":\"interstitial\",\"pos_id\":\"i1\",\"advert_type\":0,\"width\":600,\"height\":900},"
            + "{\"location\":\"home\",\"type\":\"reward\",\"pos_id\":\"r1\",\"advert_type\":0,\"width\":1080,\"height\":1920},"
            + "{\"location\":\"home\",\"type\":\"banner\",\"pos_id\":\"b1\",\"advert_type\":0,\"width\":640,\"height\":100},"
            + "{\"location\":\"home\",\"type\":\"card\",\"pos_id\":\"c1\",\"advert_type\":0,\"width\":600,\"height\":400}]";

    /**
     * This is the same codec the plug-in's Pigeon channels use, so AdType and AdInitConfig
     * arguments are written with their custom type bytes.
     */
    private final MessageCodec<Object> codec = new AdInitApiPigeonCodec();
    private final InProcessBinaryMessenger messenger = new InProcessBinaryMessenger();
    private Activity activity;

    @Test
    public void run() throws Exception {
        // Both the config file and the records file live in a fresh temp directory, so each run
        // starts from the same config.
        File dir = Files.createTempDirectory("host-example").toFile();
        File config = new File(dir, "config.json");
        Files.write(config.toPath(), "{\"free_time\":30}".getBytes(StandardCharsets.UTF_8));
        AdConfigServer server = new AdConfigServer(config, new File(dir, "records.txt"));
        // The returned port builds the host URL passed to initAdSdk.
        int port = server.start(0);
        System.out.println("config server on port " + port);

        // setup() takes the activity through create, start and resume, so its window and decor
        // view exist when tap() searches them.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformViewRegistry registry = new PlatformViewRegistry();
        FlutterPlugin.FlutterPluginBinding engine =
                new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger, registry);
        FhFlutterAdPlugin plugin = new FhFlutterAdPlugin();
        // The plug-in is attached to the engine before the activity, and both happen before any
        // call is sent.
        plugin.onAttachedToEngine(engine);
        plugin.onAttachedToActivity(() -> activity);
        // The handler is registered before the first ad is shown, so show, click and close events
        // sent by AdInitFlutterApi have a receiver; it replies null to each.
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.fh_flutter_ad_plugin.AdInitFlutterApi.onAdEvent", codec)
                .setMessageHandler((message, reply) -> {
                    System.out.println("  onAdEvent " + message);
                    reply.reply(null);
                });

        call("initAdSdk", new AdInitConfig("5001121", "Host example", "http://127.0.0.1:" + port, AD_LIST));
        // Polls at most 100 times with 20 ms sleeps (about 2 s) until the runtime settings are no
        // longer "{}". It idles the main looper each round so work posted there can run; after the
        // last round the run goes on with whatever is cached.
        for (int i = 0; i < 100 && AdRuntimeCache.INSTANCE.getSettingsJson().equals("{}"); i++) {
            Thread.sleep(20);
            idle();
        }
        System.out.println("  settingsJson " + AdRuntimeCache.INSTANCE.getSettingsJson());
        call("getOaid", null);

        call("showSplashAd", null);
        // tap() prints how many matches it found, so a control that is not on screen shows up as 0
        // found.
        tap("ad");
        tap("close");
        call("showInterstitialAd", "home");
        tap("close");
        // Preloads the first reward entry, r1, before the reward ad is shown.
        call("preloadAd", AdType.REWARD);
        call("showRewardAd", "home");
        // Advances the main looper's clock by three seconds, so delayed posts from the shown
        // reward ad run before close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        tap("close");
        // No entry has location nowhere, so the reply carries the reason "no interstitial ad for
        // location nowhere" and nothing is loaded.
        call("showInterstitialAd", "nowhere");
        call("setVip", true);
        // With VIP set, showRewardAd replies rewarded=true at once and loads no ad; VIP is cleared
        // again afterwards.
        call("showRewardAd", "home");
        call("setVip", false);

        // View ids 1 and 2 give the event channels plugins.fh.top/BannerAdView_1 and
        // plugins.fh.top/CardAdView_2.
        showView(registry, "plugins.fh.top/BannerAdView", 1);
        showView(registry, "plugins.fh.top/CardAdView", 2);

        System.out.println("detach from activity and engine");
        plugin.onDetachedFromActivity();
        plugin.onDetachedFromEngine(engine);
        // Shows what the Dart side is answered once the plug-in has been detached from the engine.
        call("getOaid", null);
        server.stop();
    }

    /** Sends one host-API call (its arguments as a list, none for null) and prints the reply. */
    private void call(String method, Object arg) {
        System.out.println(method + (arg == null ? "()" : "(" + arg + ")"));
        List<Object> args = arg == null ? null : Collections.singletonList(arg);
        // A fresh channel is made for each call, and its reply callback prints the raw reply the
        // plug-in sends back.
        new BasicMessageChannel<>(messenger, API + method, codec)
                .send(args, reply -> System.out.println("  reply " + reply));
        // Idling lets replies and callbacks posted to the main looper arrive before the next call.
        idle();
    }

    /** Taps the control of the shown full-screen ad that has this content description. */
    private void tap(String description) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view, so controls that a loader adds anywhere in the window are
        // found.
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        System.out.println("  tap " + description + " (" + found.size() + " found)");
        if (!found.isEmpty()) {
            // Only the first match is clicked.
            found.get(0).performClick();
        }
        idle();
    }

    /** Makes a view as the engine would for Dart, lays it out in the activity, then disposes it. */
    private void showView(PlatformViewRegistry registry, String viewType, int viewId) {
        System.out.println("create " + viewType + " #" + viewId + " {location=home}");
        // Listens on the channel name AdViewFactory builds from the view type and id, so the
        // view's show, error and finish maps are printed.
        new BasicMessageChannel<>(messenger, viewType + "_" + viewId, StandardMessageCodec.INSTANCE)
                .setMessageHandler((message, reply) -> System.out.println("  view event " + message));
        PlatformViewFactory factory = registry.getFactory(viewType);
        // Encoding and decoding the creation map through the factory's own codec hands create()
        // the same kind of object it would get from Dart.
        Object args = factory.getCreateArgsCodec().decodeMessage(
                factory.getCreateArgsCodec().encodeMessage(Map.of("location", "home")));
        PlatformView view = factory.create(activity, viewId, args);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding the view to the content view and idling lets layout happen, which fires the
        // view's layout listener and starts its ad load.
        content.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        // Counts the children the loader put into the container.
        System.out.println("  container children " + ((ViewGroup) view.getView()).getChildCount());
        // The view is disposed while still attached, releasing its loader, and is removed
        // afterwards.
        view.dispose();
        content.removeView(view.getView());
    }

    private static void idle() {
        // Runs everything already queued on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
