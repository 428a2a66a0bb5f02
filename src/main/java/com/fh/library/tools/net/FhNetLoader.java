/*
 * Sends requests to the ad configuration server. getAppConfig fetches and parses the app settings,
 * and pushRecord posts one ad event per call. Both go through request, which builds the URL from
 * the configured host and queues the blocking HTTP exchange on a single daemon thread, so requests
 * run one at a time in the order they were submitted. The response or the exception text comes
 * back on the main thread through post; nothing is posted when no callback is given.
 */
package com.fh.library.tools.net;

import android.os.Handler;
import android.os.Looper;

import com.fh.library.config.FhLibConfig;
import com.fh.library.tools.callback.Callback;
import com.fh.library.tools.log.Lg;
import com.fh.library.tools.net.model.FreeTimeModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 广告配置服务器请求；网络在后台线程，回调在主线程
 */
public class FhNetLoader {
    private static final String TAG = "FhNetLoader - ";
    /**
     * Applied to both the connect timeout and the read timeout of every request.
     */
    private static final int TIMEOUT_MS = 10_000;
    // One thread keeps the records in the order they were pushed.
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "fh-net");
        // The thread is a daemon, so this worker does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static void getAppConfig(Callback<FreeTimeModel> callback) {
        request("GET", "/app/config", null, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                FreeTimeModel model;
                try {
                    // Parsing runs on the main thread because this callback is delivered through
                    // post. A malformed body is reported to onError with the exception text.
                    model = new Gson().fromJson(data, FreeTimeModel.class);
                } catch (JsonParseException e) {
                    callback.onError(String.valueOf(e));
                    return;
                }
                callback.onSuccess(model);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /** state：0 请求，1 展示，2 点击，-1 错误 */
    public static void pushRecord(String posId, int state, String data) {
        pushRecord(posId, state, data, null);
    }

    public static void pushRecord(String posId, int state, String data, Callback<String> callback) {
        // The record is sent as a JSON object with the keys pos_id, state and data.
        JsonObject record = new JsonObject();
        record.addProperty("pos_id", posId);
        record.addProperty("state", state);
        record.addProperty("data", data);
        request("POST", "/adv/record", record.toString(), callback);
    }

    private static void request(String method, String path, String body, Callback<String> callback) {
        // The host is read when the call is made, so a change to ADV_HOST affects only later
        // requests.
        String url = FhLibConfig.ADV_HOST + path;
        EXECUTOR.execute(() -> {
            String response;
            try {
                response = send(method, url, body);
            } catch (Exception e) {
                Lg.e(TAG, method + " " + url + " failed: " + e);
                post(callback, null, String.valueOf(e));
                return;
            }
            post(callback, response, null);
        });
    }

    private static void post(Callback<String> callback, String response, String error) {
        if (callback == null) {
            return;
        }
        // Each result gets a new main-thread Handler, so callers can update the UI directly in
        // their callbacks.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(response);
            }
        });
    }

    private static String send(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only requests with a body write output and set the JSON content type; a GET with a
            // null body sends nothing.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status other than 200, even another 2xx, is thrown as an IOException such as
            // "HTTP 404" and so reaches onError.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect runs on every path, including thrown errors.
            connection.disconnect();
        }
    }
}
