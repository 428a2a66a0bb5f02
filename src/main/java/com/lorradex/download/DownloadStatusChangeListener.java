/*
 * An interface with no members, so any class can implement it freely.
 */
package com.lorradex.download;

public interface DownloadStatusChangeListener {
}
