/*
 * Declares no members; Dependencies.cache() returns one of these.
 */
package com.lorradex.mp;

public interface Cache {
}
