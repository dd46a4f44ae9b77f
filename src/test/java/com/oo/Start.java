/*
 * Runs the app without a device: the launcher activity is looked up through the package manager,
 * built and taken through setup, and the main looper is then advanced so start-up and delayed
 * tasks run while the log streams to standard output.
 */
package com.oo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity under Robolectric, runs its main looper for
 * -Dseconds (default 10) and prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Every log line is printed as it is written; that output is all this test produces, since
        // it asserts nothing.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The MAIN/LAUNCHER intent restricted to this package finds the launcher activity; if none
        // is declared the result is null and the next line throws.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        // asSubclass throws a ClassCastException straight away if the resolved class is not an
        // Activity.
        Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(android.app.Activity.class), launch).setup();
        // Long.getLong reads the system property seconds, defaulting to 10, and idleFor runs every
        // task that falls due within that span, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 10)));
    }
}
