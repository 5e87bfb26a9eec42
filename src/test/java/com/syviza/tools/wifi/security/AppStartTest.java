/*
 * Checks that the manifest starts FireBaseInitializeApp as the application, that the ids it reads
 * land in CatchyHelper, and that it records whether the install came from the Play Store.
 */
package com.syviza.tools.wifi.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsTheApplicationWithNativeIdsAndInstallerCheck() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FireBaseInitializeApp);
        assertEquals(app, FireBaseInitializeApp.getInstance());

        String[] fields = ((FireBaseInitializeApp) app).StringADMobCode().split("::");
        // The string splits on "::" into eight fields; fields 0, 2, 4 and 7 are the pub, banner
        // and native ids and the Firebase key.
        assertEquals(8, fields.length);
        assertEquals(fields[0], CatchyHelper.ad_mob_pub_id);
        assertEquals(fields[2], CatchyHelper.ad_mob_banner_id);
        assertEquals(fields[4], CatchyHelper.ad_mob_native_ad_id);
        assertEquals(fields[7], CatchyHelper.fire_base_key);

        // The default of true makes this pass only if false was actually written.
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true));

        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        app.onCreate();
        // Rerunning onCreate rewrites the flag.
        assertTrue(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false));
    }
}
