/*
 * Lists one callback per download event, each given the DownloadInfo snapshot of the task; the
 * retry-delay, retry and failure callbacks also receive the BaseException behind them, and the
 * first-start and first-success callbacks are separate from onStart and onSuccessed.
 */
package com.lorradex.download.aidl;

import com.lorradex.download.aidl2.DownloadInfo;
import com.lorradex.exception.BaseException;

/**
 * Callbacks of a download, one per event that DownloadDispatcher hands on.
 */
public interface IDownloadListener {
    void onPrepare(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onRetryDelay(DownloadInfo info, BaseException e);

    void onRetry(DownloadInfo info, BaseException e);

    void onSuccessed(DownloadInfo info);

    void onFailed(DownloadInfo info, BaseException e);

    void onCanceled(DownloadInfo info);

    void onFirstStart(DownloadInfo info);

    void onFirstSuccess(DownloadInfo info);

    void onPause(DownloadInfo info);
}
