/*
 * Declares no members; Dependencies.settings() returns one of these.
 */
package com.lorradex.mp;

public interface Settings {
}
