/*
 * Carries the state of one request. A new record gets a fresh session id from IdUtils, -1 for
 * priority, kind and state, and current timestamps. startRequest stores a pending
 * RequestTracker.Record; finishRequest later sets its result count, reports it with the given
 * state and clears it, so each started record is reported at most once. copy carries over only
 * selected fields and shares the tagList reference.
 */
package com.lorradex.config;

import android.os.Bundle;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorradex.annotation.Revision;
import com.lorradex.callback.RequestCallback;
import com.lorradex.core.EventLogger;
import com.lorradex.track.RequestTracker;
import com.lorradex.util.IdUtils;

@Revision(value = {0, 1, 85, 521})
public class RequestRecord {
    public int priority;
    public int state;
    public JSONArray tagList;
    public long durationMillis;
    public int kind;
    public String reasonText;
    public long endTime;
    public String sessionId;
    public int attempts;
    public long createdAt;
    public int sessionStage;
    public long startTime;
    public String requestKey;
    public String pendingTag;
    public RequestTracker.Record pendingRequest;
    public JSONObject payload;
    public long updatedAt;
    public int resultCode;
    public EventLogger logger;
    public int errorCount;
    public boolean sent;
    public Bundle extras;

    public RequestRecord() {
        this.sessionId = IdUtils.generateId();
        this.priority = -1;
        this.kind = -1;
        this.state = -1;
        this.tagList = null;
        this.attempts = 1;
        this.createdAt = System.currentTimeMillis();
        this.updatedAt = System.currentTimeMillis();
        this.payload = null;
        this.logger = EventLogger.create("");
        this.sent = false;
    }

    // The copy keeps the original createdAt but gets a new session id, a fresh updatedAt and a new
    // logger; pendingRequest, payload, extras, sent and the other unlisted fields are not carried
    // over.
    public RequestRecord copy() {
        RequestRecord copyRequest = new RequestRecord();
        copyRequest.priority = this.priority;
        copyRequest.state = this.state;
        copyRequest.tagList = this.tagList;
        copyRequest.attempts = this.attempts;
        copyRequest.createdAt = this.createdAt;
        copyRequest.startTime = this.startTime;
        copyRequest.durationMillis = this.durationMillis;
        copyRequest.endTime = this.endTime;
        copyRequest.kind = this.kind;
        copyRequest.reasonText = this.reasonText;
        return copyRequest;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void logFlag(String name, boolean enabled) {
        if (enabled && this.logger != null && name != null) {
            // Names get a cst_ prefix, so logFlag("x", true) marks cst_x; nothing is logged when
            // enabled is false or name is null.
            this.logger.mark("cst_" + name);
        }
    }

    public void logValue(String name, long value, boolean enabled) {
        if (enabled && this.logger != null && name != null) {
            this.logger.record("cst_" + name, value);
        }
    }

    public void startRequest(int position, String tag, int index, RequestCallback callback) {
        // A second call before finishRequest replaces the earlier pending record, and that earlier
        // record is then never reported.
        this.pendingRequest = new RequestTracker.Record(position, tag, index, System.currentTimeMillis(), callback);

    }

    // 结果数量：非空为 1，列表取其大小
    public void finishRequest(Object result, int state) {
        int count = 0;
        if (result != null) {
            count = 1;

            if (result instanceof List) {

                // If size() throws, the error is swallowed and the count stays at 1.
                try {
                    count = ((List) result).size();
                } catch (Exception e) {

                }
            }
        }

        // Without a prior startRequest, or after finishRequest has already run once, nothing is
        // reported.
        if (this.pendingRequest != null) {
            this.pendingRequest.setCount(count);
            RequestTracker.report(this.pendingRequest, state);
            this.pendingRequest = null;
        }
    }
}
