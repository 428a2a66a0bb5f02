/*
 * Logs a throwable at error level under one tag; String.valueOf turns a null message into "null".
 */
package com.lorradex.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "lorradex";

    private Logger() {
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
