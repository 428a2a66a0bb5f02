/*
 * Declares no members; Dependencies.core() returns one of these.
 */
package com.lorradex.mp;

public interface Core {
}
