/*
 * Checks that a built AdRequest keeps its own copy of the builder's values. It also checks that
 * the request fetches its JSON lazily from the builder's data source and caches the first non-null
 * answer.
 */
package com.lorradex.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Test
    public void builtRequestAsksTheProviderUntilItGetsJsonThenKeepsIt() {
        JSONObject first = new JSONObject();
        Deque<JSONObject> answers = new ArrayDeque<>(Arrays.asList(first, new JSONObject()));
        int[] asked = {0};
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder().setSlotId("home").setTimeoutMillis(300);
        // The first call answers null; later calls hand out the queued objects in order.
        builder.dataSource = () -> {
            asked[0]++;
            return asked[0] == 1 ? null : answers.poll();
        };
        AdRequest request = builder.build();
        // Changing the builder after build must not reach the request.
        builder.setSlotId("other");

        // A null answer is not cached, so the next call asks again and gets first. The third call
        // is served from the cache, which leaves asked at 2.
        assertNull(request.getCachedJson());
        assertSame(first, request.getCachedJson());
        assertSame(first, request.getCachedJson());
        assertEquals(2, asked[0]);
        assertEquals("home", request.getSlotId());
        assertEquals(300, request.getTimeoutMillis());
    }

    @Test
    public void builderJsonIsUsedWithoutAskingTheProvider() {
        JSONObject json = new JSONObject();
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder().setJson(json);
        builder.dataSource = () -> {
            // Throws if consulted, proving that JSON set on the builder wins.
            throw new AssertionError("provider asked");
        };

        assertSame(json, builder.build().getCachedJson());
    }
}
