/*
 * Delivers one download event to every listener held in a sparse array, choosing which callback to
 * invoke from the numeric event id. The array is copied under its own lock and the copy is walked,
 * so listeners run without the lock held. Any throwable from a listener is logged and ends
 * delivery for the listeners after it.
 */
package com.lorradex.download.util;

import android.util.SparseArray;

import com.lorradex.annotation.Revision;
import com.lorradex.exception.BaseException;
import com.lorradex.download.aidl.AbsDownloadListener;
import com.lorradex.download.aidl.IDownloadListener;
import com.lorradex.download.aidl.DownloadListenerExt;
import com.lorradex.download.aidl2.DownloadInfo;
import com.lorradex.log.Logger;

@Revision(value = {0, 1, 38, 50})
public class DownloadDispatcher {

    public static void dispatch(final int eventId, final SparseArray<IDownloadListener> list, final boolean async, final DownloadInfo info, final BaseException exception) {
        try {
            // Nothing is delivered unless async is true, so a synchronous caller gets no callbacks
            // from here; a null or empty array also returns at once.
            if (!async || list == null || list.size() <= 0) {
                return;
            }
            final SparseArray<IDownloadListener> clone;
            // The copy is made while holding the array's monitor so that a listener added or
            // removed during the callbacks does not disturb this pass, provided writers lock the
            // same array.
            synchronized (list) {
                clone = list.clone();
            }

            for (int i = 0; i < clone.size(); i++) {
                // Keys in a sparse array need not be contiguous, so each entry is reached by index
                // through keyAt rather than by counting keys.
                final IDownloadListener listener = clone.get(clone.keyAt(i));
                if (listener != null) {
                    switch (eventId) {
                        // Only AbsDownloadListener subclasses receive -7; any other listener
                        // silently ignores it.
                        case -7:
                            if (listener instanceof AbsDownloadListener) {
                                ((AbsDownloadListener) listener).onIntercept(info);
                            }
                            break;
                        case 1:
                            listener.onPrepare(info);
                            break;
                        case 2:
                            listener.onStart(info);
                            break;
                        case 4:
                            listener.onProgress(info);
                            break;
                        case 7:
                            listener.onRetryDelay(info, exception);
                            break;
                        case 5:
                            listener.onRetry(info, exception);
                            break;
                        case -3:
                            listener.onSuccessed(info);
                            break;
                        case -1:
                            listener.onFailed(info, exception);
                            break;
                        case -4:
                            listener.onCanceled(info);
                            break;
                        case 6:
                            listener.onFirstStart(info);
                            break;
                        case -6:
                            listener.onFirstSuccess(info);
                            break;
                        // Both -2 and -5 end up in onPause, so a listener cannot tell them apart
                        // from the callback alone.
                        case -2:
                        case -5:
                            listener.onPause(info);
                            break;
                        // Event 11 reaches only DownloadListenerExt instances; other listeners
                        // skip it.
                        case 11:
                            if (listener instanceof DownloadListenerExt)
                                ((DownloadListenerExt) listener).onEvent(info);
                            break;
                        // Unrecognised ids are dropped without logging.
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }
}
