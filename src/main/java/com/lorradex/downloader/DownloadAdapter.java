/*
 * Declares no members, so it places no demands on implementers.
 */
package com.lorradex.downloader;

public interface DownloadAdapter {
}
