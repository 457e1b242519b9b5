/*
 * Checks that a commit from a second device reaches the first device on its next sync as a
 * ServerSync change. The device stores coins 1 and name Ann, and the other device opens that, sets
 * coins 2 and commits. The device's next sync then reports only coins as changed, with its old
 * value 1 in the local copy, and keeps the untouched name.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import static com.priterex.android.essentialkit.example.CloudServicesExample.answerSignIn;
import static com.priterex.android.essentialkit.example.CloudServicesExample.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerChangeTest {
    @Test
    public void changeOnOneDeviceReachesTheOtherAsServerSync() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        // listenTo registers the recorder, so the assertions see the device's last external
        // change.
        CloudServices device = recorder.listenTo(new CloudServices(activity));
        device.syncronize(null);
        answerSignIn(activity, "ann@example.com");
        device.setLong("coins", 1);
        device.setString("name", "Ann");
        device.syncronize(null);
        idle();

        CloudServices otherDevice = new CloudServices(activity);
        otherDevice.syncronize(null);
        idle();
        otherDevice.setLong("coins", 2);
        otherDevice.syncronize(null);
        idle();

        device.syncronize(null);
        idle();

        assertEquals(ExternalChangeReason.ServerSync, recorder.reason);
        assertEquals(Collections.singletonList("coins"), recorder.keys);
        assertEquals(1, recorder.localCopy.getLong("coins"));
        assertEquals(2, device.getLong("coins"));
        assertEquals("Ann", device.getString("name"));
    }
}
