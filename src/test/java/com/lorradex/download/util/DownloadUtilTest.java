/*
 * Covers two download helpers. DownloadDispatcher.dispatch maps an event id to one listener
 * callback and calls it on every non-null listener in a SparseArray, passing the info and, for
 * error callbacks, the exception. It delivers nothing when its flag is false or when the array is
 * empty or null. LruMap keeps at most the given number of entries, evicting by access order by
 * default or by insertion order when asked.
 */
package com.lorradex.download.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorradex.download.aidl.AbsDownloadListener;
import com.lorradex.download.aidl.DownloadListenerExt;
import com.lorradex.download.aidl.IDownloadListener;
import com.lorradex.download.aidl2.DownloadInfo;
import com.lorradex.exception.BaseException;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    private final List<String> calls = new ArrayList<>();
    private final DownloadInfo info = new DownloadInfo(1, "http://cdn/a.apk", 0, 10);
    /**
     * Its error code 1049 is appended to the record of each callback that receives an exception.
     */
    private final BaseException error = new BaseException(1049, "disk full");

    @Test
    public void dispatcherHandsEachEventIdToTheMatchingCallbackOfEveryListener() {
        SparseArray<IDownloadListener> listeners = new SparseArray<>();
        listeners.put(1, new Full());
        listeners.put(2, plain());
        // A null listener must be skipped without failing.
        listeners.put(3, null);
        // Mapping traced through the expected list: 1 prepare, 2 start, 4 progress, 7 retry delay,
        // 5 retry, -3 success, -1 failure, -4 cancel, 6 first start, -6 first success, -2 and -5
        // both pause, -7 intercept, 11 event, and 3 nothing.
        int[] ids = {1, 2, 4, 7, 5, -3, -1, -4, 6, -6, -2, -5, -7, 11, 3};
        for (int id : ids) {
            DownloadDispatcher.dispatch(id, listeners, true, info, error);
        }

        // Listeners are called in key order, so Full comes before plain. Intercept and event reach
        // only Full, which also implements DownloadListenerExt, while the proxy implements only
        // IDownloadListener.
        assertEquals(Arrays.asList(
                "full onPrepare", "plain onPrepare", "full onStart", "plain onStart",
                "full onProgress", "plain onProgress", "full onRetryDelay 1049", "plain onRetryDelay 1049",
                "full onRetry 1049", "plain onRetry 1049", "full onSuccessed", "plain onSuccessed",
                "full onFailed 1049", "plain onFailed 1049", "full onCanceled", "plain onCanceled",
                "full onFirstStart", "plain onFirstStart", "full onFirstSuccess", "plain onFirstSuccess",
                "full onPause", "plain onPause", "full onPause", "plain onPause",
                "full onIntercept", "full onEvent"), calls);
    }

    @Test
    public void dispatcherDeliversNothingWhenNotAsynchronousOrEmpty() {
        SparseArray<IDownloadListener> listeners = new SparseArray<>();
        listeners.put(1, plain());

        // A false third argument stops delivery even when a listener is present.
        DownloadDispatcher.dispatch(2, listeners, false, info, null);
        DownloadDispatcher.dispatch(2, new SparseArray<>(), true, info, null);
        DownloadDispatcher.dispatch(2, null, true, info, null);

        assertTrue(calls.isEmpty());
    }

    @Test
    public void lruMapEvictsPastItsMaxSize() {
        // With a bound of two, the third put evicts the eldest entry, and reading a makes b the
        // eldest.
        LruMap<String, Integer> byAccess = new LruMap<>(4, 2);
        byAccess.put("a", 1);
        byAccess.put("b", 2);
        byAccess.get("a");
        byAccess.put("c", 3);
        assertEquals(Arrays.asList("a", "c"), new ArrayList<>(byAccess.keySet()));

        LruMap<String, Integer> byInsertion = new LruMap<>(4, 2, false);
        byInsertion.put("a", 1);
        byInsertion.put("b", 2);
        byInsertion.get("a");
        byInsertion.put("c", 3);
        // With access order off the read changes nothing, so a, the first inserted, is evicted.
        assertEquals(Arrays.asList("b", "c"), new ArrayList<>(byInsertion.keySet()));
    }

    /**
     * A dynamic proxy that implements only IDownloadListener and records every method it receives.
     * It takes the exception from the second argument when there is one.
     */
    private IDownloadListener plain() {
        return (IDownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDownloadListener.class}, (proxy, method, args) -> {
                    record("plain " + method.getName(), (DownloadInfo) args[0], args.length > 1 ? (BaseException) args[1] : null);
                    return null;
                });
    }

    private void record(String call, DownloadInfo got, BaseException e) {
        // Every callback must receive the very DownloadInfo passed to dispatch.
        assertTrue(got == info);
        calls.add(e == null ? call : call + " " + e.getErrorCode());
    }

    /**
     * Overrides each callback it is expected to receive, including the two from
     * DownloadListenerExt.
     */
    private class Full extends AbsDownloadListener implements DownloadListenerExt {
        public void onPrepare(DownloadInfo i) { record("full onPrepare", i, null); }
        public void onStart(DownloadInfo i) { record("full onStart", i, null); }
        public void onProgress(DownloadInfo i) { record("full onProgress", i, null); }
        public void onRetryDelay(DownloadInfo i, BaseException e) { record("full onRetryDelay", i, e); }
        public void onRetry(DownloadInfo i, BaseException e) { record("full onRetry", i, e); }
        public void onSuccessed(DownloadInfo i) { record("full onSuccessed", i, null); }
        public void onFailed(DownloadInfo i, BaseException e) { record("full onFailed", i, e); }
        public void onCanceled(DownloadInfo i) { record("full onCanceled", i, null); }
        public void onFirstStart(DownloadInfo i) { record("full onFirstStart", i, null); }
        public void onFirstSuccess(DownloadInfo i) { record("full onFirstSuccess", i, null); }
        public void onPause(DownloadInfo i) { record("full onPause", i, null); }
        public void onIntercept(DownloadInfo i) { record("full onIntercept", i, null); }
        public void onEvent(DownloadInfo i) { record("full onEvent", i, null); }
    }
}
