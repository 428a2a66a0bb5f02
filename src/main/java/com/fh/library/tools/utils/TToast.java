/*
 * Shows a short toast that joins the ad error code and message after a fixed prefix.
 */
package com.fh.library.tools.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @Description: 提示
 */
public class TToast {
    public static void showError(Context context, int code, String msg) {
        Toast.makeText(context, "广告错误 " + code + ": " + msg, Toast.LENGTH_SHORT).show();
    }
}
