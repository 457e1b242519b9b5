/*
 * Checks that a value written while the device has no network stays uncommitted. Once the network
 * returns, the value is committed in the background, with no further syncronize call.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import static com.priterex.android.essentialkit.example.CloudServicesExample.answerSignIn;
import static com.priterex.android.essentialkit.example.CloudServicesExample.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoSyncTest {
    @Test
    public void commitsInTheBackgroundOnlyWhileConnected() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The saved network is restored below; until then the active network is null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CloudServices device = new CloudServices(activity);
        device.setSyncInterval(0.02f);
        device.syncronize(null);
        answerSignIn(activity, "ann@example.com");

        device.setLong("coins", 7);
        for (int i = 0; i < 40; i++) {
            idle();
        }
        // Forty idles, each sleeping a little, span many intervals of 0.02, yet nothing commits
        // while offline.
        assertTrue(device.isLocalSnapshotDirty);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Capped at 400 idles, so that a commit that never comes fails the assert rather than
        // hanging.
        for (int i = 0; i < 400 && device.isLocalSnapshotDirty; i++) {
            idle();
        }
        assertFalse(device.isLocalSnapshotDirty);
    }
}
