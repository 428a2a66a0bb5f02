/*
 * An abstract BroadcastReceiver that adds nothing, leaving onReceive to subclasses.
 */
package com.lorradex.theme;

import android.content.BroadcastReceiver;

public abstract class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
}
