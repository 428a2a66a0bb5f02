/*
 * Declares no members; Dependencies.store() returns one of these.
 */
package com.lorradex.mp;

public interface Store {
}
