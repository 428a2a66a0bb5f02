/*
 * Declares no members; Dependencies.logger() returns one of these.
 */
package com.lorradex.mp;

public interface Logger {
}
