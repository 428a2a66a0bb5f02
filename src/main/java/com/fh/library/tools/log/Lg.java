/*
 * Forwards debug and error messages, with their tag, to the Android log.
 */
package com.fh.library.tools.log;

import android.util.Log;

/**
 * @Description: 日志
 */
public class Lg {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
