/*
 * Declares no members; Dependencies.client() returns one of these.
 */
package com.lorradex.mp;

public interface Client {
}
