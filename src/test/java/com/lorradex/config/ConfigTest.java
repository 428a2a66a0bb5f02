/*
 * Pins down configuration value rules on a 400 by 600 dp screen. It covers how DisplayOptions
 * clamps mode, width and height; when a slot item counts as usable; which AbstractState values are
 * active; and where SlotConfig.Builder stores each value.
 */
package com.lorradex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.lorradex.cache.ViewCache;
import com.lorradex.core.ContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-xhdpi")
public class ConfigTest {

    @Test
    public void displayOptionsClampAgainstTheScreenInDp() {
        // DisplayOptions is used only after ContextHolder has the application.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        DisplayOptions options = new DisplayOptions();

        options.setMode(7);
        // Mode 7 is out of range and reads back as 2.
        assertEquals(2, options.getMode());
        options.setMaxWidth(399);
        assertEquals(399, options.getMaxWidth());
        options.setMaxWidth(400);
        // A width equal to the 400 dp screen width is replaced by 16, while 399 passes unchanged.
        // Height follows the same rule against 600.
        assertEquals(16, options.getMaxWidth());
        options.setMaxHeight(599);
        assertEquals(599, options.getMaxHeight());
        options.setMaxHeight(600);
        assertEquals(16, options.getMaxHeight());
        options.setMode(3);
        options.setMaxHeight(0);
        // In mode 3 a height of 0 becomes 30.
        assertEquals(30, options.getMaxHeight());
    }

    @Test
    public void slotItemIsUsableOnlyWithInfoOfTypeOne() {
        // The argument supplies an info whose type the inner lambda returns. Only type 1, with
        // both the supplier and the info non-null, is usable.
        assertTrue(DisplayOptions.isUsable(() -> () -> 1));
        assertFalse(DisplayOptions.isUsable(() -> () -> 2));
        assertFalse(DisplayOptions.isUsable(() -> null));
        assertFalse(DisplayOptions.isUsable(null));
    }

    @Test
    public void onlyStatesOneAndTwoAreActive() {
        boolean[] active = new boolean[4];
        for (int s = 0; s < 4; s++) {
            AbstractState state = new AbstractState() {
                public int getLevel() { return 0; }
                public int getKind() { return 0; }
                public String getLabel() { return ""; }
            };
            state.state = s;
            active[s] = state.isActive();
        }
        // States 0 and 3 are inactive; 1 and 2 are active.
        assertEquals("[false, true, true, false]", java.util.Arrays.toString(active));
    }

    @Test
    public void slotConfigTakesWhatItsBuilderHolds() {
        SparseArray<ViewCache.Entry> views = new SparseArray<>();
        SlotConfig config = new SlotConfig.Builder().setWidthDp(1.5f).setHeightDp(50).setRetryCount(3)
                .setSlotCount(4).setSourceTag("tag").setTitle("title").setPlacementId("p1").setTypeName("banner")
                .setExtras((byte) 7).setCachedViews(views).setTimeoutMillis(900).setEnabled(true).build();

        // Each value lands in the field named in the assertion, not the one its setter names. For
        // example, setWidthDp goes to ratio4, setHeightDp to widthDp and setRetryCount to
        // heightDp, and so on down the builder chain.
        assertEquals(1.5f, config.ratio4, 0f);
        assertEquals(50, config.widthDp);
        assertEquals(3, config.heightDp);
        assertEquals(4, config.retryCount);
        assertEquals("tag", config.slotName);
        assertEquals("title", config.sourceTag);
        assertEquals("p1", config.sourceTitle);
        assertEquals("banner", config.sourceId);
        assertEquals(7, config.typeCode);
        assertEquals(900, config.timeoutMillis);
        assertTrue(config.enabledFlag);
        assertSame(views, config.cachedViews);
        // Priority is -1 when no setter sets it. extras stays null until getExtras creates an
        // object, and later calls return that same object.
        assertEquals(-1, config.priority);
        assertNull(config.extras);
        JSONObject extras = config.getExtras();
        assertSame(extras, config.getExtras());
    }
}
