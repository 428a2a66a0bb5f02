/*
 * Robolectric tests of AdvLoaders run against a local AdConfigServer that serves a small config
 * and appends each record it gets as one JSON line. Each test builds an AdvertModel from JSON,
 * creates a loader, and passes a RewardLoadCallback that turns every callback into a string in
 * events. The states helper reads the "state" of each record: 0 and 1 for a normal load and show,
 * 2 for a click, -1 for an error. Banner and card ads render into a laid-out container. Splash,
 * interstitial and reward ads cover the activity window and are driven through views found by
 * content description.
 */
package com.fh.library.advert.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFullScreenAd;
import com.fh.library.advert.callback.RewardLoadCallback;
import com.fh.library.advert.model.AdvertModel;
import com.fh.library.advert.model.AdvertParams;
import com.fh.library.advert.model.ErrorParams;
import com.fh.library.config.FhLibConfig;
import com.fh.server.AdConfigServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvLoadersTest {
    /**
     * The folder is new for each test, so config and record files never hold an earlier test's
     * data.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AdConfigServer server;
    private File records;
    private Activity activity;
    /**
     * Callback strings, in the order the loader calls them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Turns each callback into a short string, such as "error 3", "show 300x46" or "reward true".
     */
    private final RewardLoadCallback callback = new RewardLoadCallback() {
        @Override
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onShow(int width, int height) {
            events.add("show " + width + "x" + height);
        }

        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onReward(boolean rewarded) {
            events.add("reward " + rewarded);
        }
    };

    @Before
    public void setUp() throws Exception {
        File config = tmp.newFile("config.json");
        // The server answers the config request with this file's contents.
        Files.writeString(config.toPath(), "{\"free_time\":30}");
        records = new File(tmp.getRoot(), "records.jsonl");
        server = new AdConfigServer(config, records);
        // start(0) binds a free port and returns it. ADV_HOST is static, so each test points it at
        // its own server.
        FhLibConfig.ADV_HOST = "http://127.0.0.1:" + server.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port and stops record writing after the test.
        server.stop();
    }

    // ---- banner ----

    @Test
    public void csjBannerRendersIntoContainerRecordsAndFinishesOnDislike() {
        FrameLayout container = container(300);
        load("banner", "b1", 0, container);
        // 300 dp at density 1; height 300 * 100 / 640 = 46.
        assertEquals(List.of("show 300x46"), events);
        assertEquals(1, container.getChildCount());
        // A successful banner leaves two records, state 0 and then state 1.
        assertEquals(List.of(0, 1), states(2));

        // The dislike control opens a dialog of reasons; choosing one ends the banner.
        find(container, "dislike").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> words = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(words, "Seen too often", View.FIND_VIEWS_WITH_TEXT);
        words.get(0).performClick();
        assertEquals("finish", events.get(1));
        // A finish removes the ad, hides the container and dismisses the dialog.
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mediationBannerTakesContainerPxElseScreenWidthAndAttachesOnLoad() {
        FrameLayout container = container(300);
        // The same 640x100 model with advert_type 20 takes a different path, and the 300 px
        // container again gives 300x46.
        load("banner", "m1", 20, container);
        assertEquals(List.of("show 300x46"), events);
        assertEquals(1, container.getChildCount());

        events.clear();
        FrameLayout notLaidOut = new FrameLayout(activity);
        load("banner", "m1", 20, notLaidOut);
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // A container never laid out has width 0, so the width falls back to the screen width and
        // the height keeps the 100/640 ratio. For example, a 320 px screen gives 320x50.
        assertEquals(List.of("show " + screen + "x" + screen * 100 / 640), events);
        assertEquals(1, notLaidOut.getChildCount());

        // The mediation dislike callback finishes and hides the banner too.
        find(container, "dislike").performClick();
        assertEquals("finish", events.get(1));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void bannerWithoutContainerGivesErrorContainerAndRecord() {
        load("banner", "b1", 0, null);
        // A missing container fails before any load starts: one error and a single record with
        // state -1.
        assertEquals(List.of("error " + ErrorParams.ERROR_CONTAINER.getCode()), events);
        assertEquals(List.of(-1), states(1));
    }

    @Test
    public void csjBannerInContainerNotLaidOutGivesErrorSize() {
        // This path needs the container's laid-out width, and 0 gives ERROR_SIZE. The advert_type
        // 20 path above falls back to the screen width instead.
        load("banner", "b1", 0, new FrameLayout(activity));
        assertEquals(List.of("error " + ErrorParams.ERROR_SIZE.getCode()), events);
        assertEquals(List.of(-1), states(1));
    }

    @Test
    public void bannerAndCardWithoutConfiguredWidthGiveErrorSize() {
        // None of these models has a width, so each one fails with ERROR_SIZE even though its
        // container is 300 px wide.
        for (String json : new String[]{
                "{\"type\":\"banner\",\"pos_id\":\"b1\",\"advert_type\":0,\"height\":100}",
                "{\"type\":\"banner\",\"pos_id\":\"m1\",\"advert_type\":20,\"height\":100}",
                "{\"type\":\"card\",\"pos_id\":\"c1\",\"advert_type\":0,\"height\":100}"}) {
            AdvertModel model = new Gson().fromJson(json, AdvertModel.class);
            // The looper is not idled here; the three errors are already in events when the
            // assertion runs.
            AdvLoaders.create(new AdvertParams(activity, activity, container(300), model)).loadCallback(callback);
        }
        String error = "error " + ErrorParams.ERROR_SIZE.getCode();
        assertEquals(List.of(error, error, error), events);
    }

    @Test
    public void bannerLoadErrorGivesErrorAdvRunToastAndRecordWithSdkCode() {
        // An empty pos_id makes the SDK's load fail after the start record.
        load("banner", "", 0, container(300));
        assertEquals(List.of("error " + ErrorParams.ERROR_ADV_RUN.getCode()), events);
        assertEquals(List.of(0, -1), states(2));
        // The error record's "data" is a JSON string holding the SDK's own code. The callback gets
        // ERROR_ADV_RUN instead, while the toast shows the SDK code.
        JsonObject data = JsonParser.parseString(recordLines().get(1).get("data").getAsString()).getAsJsonObject();
        int sdkCode = data.get("code").getAsInt();
        assertTrue(sdkCode != ErrorParams.ERROR_ADV_RUN.getCode());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(sdkCode)));
    }

    // ---- card ----

    @Test
    public void cardRendersIntoContainerAndFinishesOnDislike() {
        FrameLayout container = container(300);
        load("card", "c1", 0, container);
        // A card built from the same 640x100 model in a 300 px container also reports 300x46.
        assertEquals(List.of("show 300x46"), events);
        assertEquals(1, container.getChildCount());
        assertEquals(List.of(0, 1), states(2));

        find(container, "dislike").performClick();
        ArrayList<View> words = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(words, "Not interested", View.FIND_VIEWS_WITH_TEXT);
        words.get(0).performClick();
        assertEquals("finish", events.get(1));
        assertEquals(View.GONE, container.getVisibility());
    }

    // ---- full screen ----

    @Test
    public void splashCoversActivityUntilClosed() {
        load("splash", "lib-s1", 0, null);
        // Only the event is checked here, not the full-screen size.
        assertTrue(events.get(0).startsWith("show "));
        find(activity.getWindow().getDecorView(), "close").performClick();
        assertEquals(List.of("finish"), events.subList(1, events.size()));
        // Closing removes the splash, so no close control is left in the window.
        assertNull(find(activity.getWindow().getDecorView(), "close"));
        assertEquals(List.of(0, 1), states(2));
    }

    @Test
    public void interstitialReportsClickAndFinishesOnClose() {
        load("interstitial", "lib-i1", 0, null);
        View decor = activity.getWindow().getDecorView();
        // Tapping the ad reports a click and adds a record with state 2, before the close adds a
        // finish.
        find(decor, "ad").performClick();
        find(decor, "close").performClick();
        assertEquals(List.of("click", "finish"), events.subList(1, events.size()));
        assertEquals(List.of(0, 1, 2), states(3));
    }

    @Test
    public void rewardEarnedAfterPlayTimeIsReportedBeforeFinish() {
        load("reward", "lib-r1", 0, null);
        // Moving the clock forward by the play time before closing earns the reward, which is
        // reported ahead of finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTFullScreenAd.REWARD_PLAY_MS));
        find(activity.getWindow().getDecorView(), "close").performClick();
        assertEquals(List.of("reward true", "finish"), events.subList(1, events.size()));
    }

    @Test
    public void rewardClosedEarlyIsNotEarned() {
        load("reward", "lib-r1", 0, null);
        find(activity.getWindow().getDecorView(), "close").performClick();
        // Closing before the play time reports "reward false". Letting the time pass afterwards
        // adds no later "reward true".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTFullScreenAd.REWARD_PLAY_MS));
        assertEquals(List.of("reward false", "finish"), events.subList(1, events.size()));
    }

    @Test
    public void fullScreenLoadErrorReachesOnError() {
        load("interstitial", "", 0, null);
        assertEquals(List.of("error " + ErrorParams.ERROR_ADV_RUN.getCode()), events);
        // A failed load shows nothing, so the window has no close control.
        assertNull(find(activity.getWindow().getDecorView(), "close"));
    }

    @Test
    public void fullScreenWithoutActivityGivesErrorContext() {
        // The second AdvertParams argument, the activity, is null. Full-screen types need it, so
        // the result is ERROR_CONTEXT.
        AdvLoaders.create(new AdvertParams(activity, null, null, model("reward", "lib-r1", 0))).loadCallback(callback);
        assertEquals(List.of("error " + ErrorParams.ERROR_CONTEXT.getCode()), events);
    }

    @Test
    public void preloadedAdIsShownByNextLoaderWithoutLoadingAgain() {
        // The preload is idled to completion, but it shows nothing on its own.
        AdvLoaders.preload(new AdvertParams(activity, activity, null, model("interstitial", "lib-p1", 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(activity.getWindow().getDecorView(), "close"));

        // Shown at once: no load answer had to be waited for.
        AdvLoaders.create(new AdvertParams(activity, activity, null, model("interstitial", "lib-p1", 0))).loadCallback(callback);
        // The looper is not idled after create, so the close control is present straight away.
        assertNotNull(find(activity.getWindow().getDecorView(), "close"));
        // The first two records are 0 and 1, the same as for a fresh load and show.
        assertEquals(List.of(0, 1), states(2));
    }

    @Test
    public void unknownTypeHasNoLoader() {
        // create returns null for a type it has no loader for, so callers must check before
        // calling loadCallback.
        assertNull(AdvLoaders.create(new AdvertParams(activity, activity, null, model("video", "v1", 0))));
    }

    // ---- helpers ----

    private static AdvertModel model(String type, String posId, int advertType) {
        // Every model is 640x100 at "home"; in a 300 px container this gives a height of 300 * 100
        // / 640 = 46.
        return new Gson().fromJson("{\"location\":\"home\",\"type\":\"" + type + "\",\"pos_id\":\"" + posId
                + "\",\"advert_type\":" + advertType + ",\"width\":640,\"height\":100}", AdvertModel.class);
    }

    private void load(String type, String posId, int advertType, ViewGroup container) {
        AdvLoaders.create(new AdvertParams(activity, activity, container, model(type, posId, advertType)))
                .loadCallback(callback);
        // Idling lets posted SDK callbacks run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A container in the activity, laid out at the given width. */
    private FrameLayout container(int width) {
        FrameLayout container = new FrameLayout(activity);
        // setContentView attaches the container to the activity, and the explicit layout call sets
        // its width without waiting for a layout pass.
        activity.setContentView(container, new ViewGroup.LayoutParams(width, 200));
        container.layout(0, 0, width, 200);
        return container;
    }

    private static View find(View root, String description) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Returns null when no view matches, which tests use to assert that a control is gone.
        return views.isEmpty() ? null : views.get(0);
    }

    /** The states of the first {@code count} records, waiting (bounded) for them to reach the server. */
    private List<Integer> states(int count) {
        List<JsonObject> lines = recordLines();
        // Records reach the file through the server, so this polls up to 500 × 10 ms, about 5 s.
        // If time runs out, a shorter list comes back and the assertion fails.
        for (int i = 0; i < 500 && lines.size() < count; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            lines = recordLines();
        }
        List<Integer> states = new ArrayList<>();
        for (JsonObject record : lines.subList(0, Math.min(count, lines.size()))) {
            states.add(record.get("state").getAsInt());
        }
        return states;
    }

    private List<JsonObject> recordLines() {
        List<JsonObject> lines = new ArrayList<>();
        try {
            if (records.exists()) {
                // Each line is one JSON record; a missing file means nothing has been recorded
                // yet.
                for (String line : Files.readAllLines(records.toPath())) {
                    lines.add(JsonParser.parseString(line).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return lines;
    }
}
