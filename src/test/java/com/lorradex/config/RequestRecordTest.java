/*
 * Exercises RequestRecord in three ways. copy keeps the timing and kind fields but gets a new
 * session id and drops the payload and pending request. The log helpers write to the EventLogger
 * tag only when their flag is true. finishRequest reports the result count and state once per
 * started request.
 */
package com.lorradex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.lorradex.core.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class RequestRecordTest {
    /**
     * Lines written by the report listener, as tag, count and state.
     */
    private final List<String> reports = new ArrayList<>();

    @Test
    public void copyKeepsTimingAndKindButNotIdentityOrPayload() {
        RequestRecord record = new RequestRecord();
        record.priority = 2;
        record.state = 1;
        record.kind = 5;
        record.tagList = new JSONArray();
        record.startTime = 100;
        record.reasonText = "slow";
        record.payload = new JSONObject();
        // Starting a request gives the original a pending request, so the null on the copy shows
        // it was dropped rather than never set.
        record.startRequest(0, "t", 0, (r, s) -> { });

        RequestRecord copy = record.copy();

        assertEquals(Arrays.asList(2, 1, 5, 100L, "slow"),
                Arrays.asList(copy.priority, copy.state, copy.kind, copy.startTime, copy.reasonText));
        assertEquals(record.tagList, copy.tagList);
        assertNotEquals(record.getSessionId(), copy.getSessionId());
        assertNull(copy.payload);
        assertNull(copy.pendingRequest);
    }

    @Test
    public void logFlagAndLogValueWriteOnlyWhenAsked() {
        RequestRecord record = new RequestRecord();

        record.logFlag("load", true);
        record.logFlag("skip", false);
        record.logValue("size", 5, true);
        record.logValue("hidden", 6, false);

        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventLogger.TAG)) {
            messages.add(item.msg);
        }
        // A flag logs as [cst_name] and a value as [cst_name=value]; calls passed false log
        // nothing.
        assertEquals(Arrays.asList("[cst_load]", "[cst_size=5]"), messages);
    }

    @Test
    public void finishRequestReportsCountAndStateOnce() {
        RequestRecord record = new RequestRecord();

        record.startRequest(1, "feed", 2, (r, state) -> reports.add(r.tag + " " + r.count + " " + state));
        record.finishRequest(Arrays.asList("a", "b", "c"), 200);
        // A second finish on the same request is ignored, so "again" never reaches the listener.
        record.finishRequest("again", 201);
        record.startRequest(1, "single", 2, (r, state) -> reports.add(r.tag + " " + r.count + " " + state));
        record.finishRequest("one", 1);
        record.startRequest(1, "empty", 2, (r, state) -> reports.add(r.tag + " " + r.count + " " + state));
        record.finishRequest(Collections.emptyList(), 0);
        record.startRequest(1, "none", 2, (r, state) -> reports.add(r.tag + " " + r.count + " " + state));
        record.finishRequest(null, -1);

        // The count is the list size for a list, 1 for any other object and 0 for null. The state
        // is the second argument given to finishRequest.
        assertEquals(Arrays.asList("feed 3 200", "single 1 1", "empty 0 0", "none 0 -1"), reports);
    }
}
