/*
 * Test helper that hands out the application context and starts a screen the way a launcher would,
 * through a MAIN/LAUNCHER intent aimed at its class.
 */
package com.syviza.tools.wifi.security;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts a screen from its launcher entry, as the manifest declares it. */
class Launcher {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app().getPackageName(), screen.getName());
        ResolveInfo entry = app().getPackageManager().resolveActivity(intent, 0);
        // Fails unless the package manager resolves the intent to that same class.
        assertEquals(screen.getName(), entry.activityInfo.name);
        // setup drives the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
