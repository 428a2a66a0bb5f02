// Stand-in for the device vendor's advertising-id (OAID) service: an id generated once and kept in the app's
// preferences.
package com.oaid.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OaidClient {
    private static final String PREFS = "oaid";
    private static final String KEY_OAID = "oaid";

    private OaidClient() {
    }

    public static synchronized String getOaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY_OAID, null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, oaid).apply();
        }
        return oaid;
    }
}
