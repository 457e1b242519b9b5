/*
 * Checks what happens when two devices commit coins from the same revision: the stale commit
 * becomes a conflict, and the device's next sync resolves it toward the greater played time. Two
 * CloudServices on one activity share the stub's single cloud save. The other device has the
 * greater played time, so its 2 wins, while all three syncs report success.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import static com.priterex.android.essentialkit.example.CloudServicesExample.answerSignIn;
import static com.priterex.android.essentialkit.example.CloudServicesExample.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConflictTest {
    @Test
    public void conflictResolvesToTheGreaterPlayedTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        CloudServices device = new CloudServices(activity);
        device.syncronize(null);
        answerSignIn(activity, "ann@example.com");
        CloudServices otherDevice = new CloudServices(activity);
        otherDevice.syncronize(null);
        idle();
        // The other device's last sync is now the older, so it has played the longer since.
        device.syncronize(null);
        idle();

        device.setLong("coins", 1);
        otherDevice.setLong("coins", 2);
        // Both open the same revision; the device commits first, the other device on a stale one.
        device.syncronize(recorder);
        otherDevice.syncronize(recorder);
        // Runs one main-looper task before idling the rest, which gives the interleaving that the
        // comment above describes.
        shadowOf(Looper.getMainLooper()).runOneTask();
        idle();

        // This third sync meets the kept conflict and resolves it.
        device.syncronize(recorder);
        idle();

        assertEquals(Arrays.asList("success", "success", "success"), recorder.results);
        assertEquals(2, device.getLong("coins"));
    }
}
