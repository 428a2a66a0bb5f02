/*
 * Declares no members; Dependencies.codec() returns one of these.
 */
package com.lorradex.mp;

public interface Codec {
}
