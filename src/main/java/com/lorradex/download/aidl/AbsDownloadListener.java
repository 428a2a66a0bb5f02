package com.lorradex.download.aidl;

import com.lorradex.download.aidl2.DownloadInfo;

/**
 * A download listener that is also told when a download is intercepted.
 */
public abstract class AbsDownloadListener implements IDownloadListener {
    public abstract void onIntercept(DownloadInfo info);
}
