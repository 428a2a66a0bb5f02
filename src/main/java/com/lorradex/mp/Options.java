/*
 * Declares no members; Dependencies.options() returns one of these.
 */
package com.lorradex.mp;

public interface Options {
}
