/*
 * An interface with no members, so implementing it requires no methods.
 */
package com.lorradex.popup;

public interface DownloadPopupManager {
}
