/*
 * An interface with no members, so it demands nothing of implementers.
 */
package com.lorradex.pip;

public interface PipController {
}
