package com.lorradex.download.aidl;

import com.lorradex.download.aidl2.DownloadInfo;

/**
 * A download listener that also takes the extra event (id 11).
 */
public interface DownloadListenerExt extends IDownloadListener {
    void onEvent(DownloadInfo info);
}
