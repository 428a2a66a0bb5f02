/*
 * Returns a fresh random 36-character UUID string on each call.
 */
package com.lorradex.util;

import java.util.UUID;

public final class IdUtils {
    private IdUtils() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
