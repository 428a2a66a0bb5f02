/*
 * Robolectric test showing that PermissionTimer asks for permissions at most once a day. The time
 * of the last ask is kept under "last_check" in the "fh_permission" preferences, shared by every
 * activity of the app.
 */
package com.fh.library.tools.permission;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionTimerTest {

    @Test
    public void asksTheSdkAtMostOnceADay() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionTimer.checkPermission(first);
        // The first call, with no stored time, requests a permission.
        assertNotNull(shadowOf(first).getLastRequestedPermission());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionTimer.checkPermission(second);
        // A second activity within the same day makes no request, because the stored time is
        // app-wide.
        assertNull(shadowOf(second).getLastRequestedPermission());

        // A day after the last ask, the SDK is asked again.
        second.getSharedPreferences("fh_permission", Context.MODE_PRIVATE).edit()
                .putLong("last_check", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
        PermissionTimer.checkPermission(second);
        assertNotNull(shadowOf(second).getLastRequestedPermission());
    }
}
