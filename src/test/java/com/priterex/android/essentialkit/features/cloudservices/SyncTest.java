/*
 * Uses two CloudServices on one activity to check that a second device's first sync reads what the
 * first committed, reported as InitialSync with both keys. It also checks that a sync started from
 * a success listener, and a write made while a commit is pending, both still reach the cloud.
 * Last, it shows how CloudSnapshot reads stored bytes: plain JSON, Base64 of JSON, or an empty
 * object for anything else.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import static com.priterex.android.essentialkit.example.CloudServicesExample.answerSignIn;
import static com.priterex.android.essentialkit.example.CloudServicesExample.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Test
    public void secondDeviceReadsWhatTheFirstSynced() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder first = new Recorder();
        CloudServices device = first.listenTo(new CloudServices(activity));
        device.syncronize(first);
        answerSignIn(activity, "ann@example.com");
        device.setLong("coins", 1250);
        device.setString("name", "Ann");
        device.syncronize(first);
        idle();

        Recorder second = new Recorder();
        CloudServices otherDevice = second.listenTo(new CloudServices(activity));
        otherDevice.syncronize(second);
        idle();

        // The first device has two successes: the sync that waited on sign-in, and the commit.
        assertEquals(Arrays.asList("success", "success"), first.results);
        assertEquals(Collections.singletonList("success"), second.results);
        assertEquals(1250, otherDevice.getLong("coins"));
        assertEquals("Ann", otherDevice.getString("name"));
        assertEquals(ExternalChangeReason.InitialSync, second.reason);
        assertEquals(Arrays.asList("coins", "name"), second.keys);

        // A sync from a listener, and a write that comes before the commit answers, are not lost.
        final Recorder again = new Recorder();
        // The listener calls syncronize again from inside onSuccess; again must still get exactly
        // one result.
        device.syncronize(new Recorder() {
            @Override
            public void onSuccess() {
                device.syncronize(again);
            }
        });
        // Runs one task, so the commit is under way when coins is set to 2; the later value must
        // still reach the other device.
        shadowOf(Looper.getMainLooper()).runOneTask();
        device.setLong("coins", 2);
        idle();
        otherDevice.syncronize(null);
        idle();

        assertEquals(Collections.singletonList("success"), again.results);
        assertEquals(2, otherDevice.getLong("coins"));
    }

    @Test
    public void cloudDataIsJsonOrBase64JsonElseEmpty() throws Exception {
        byte[] json = "{\"coins\":7}".getBytes(StandardCharsets.UTF_8);
        assertEquals(7, new CloudSnapshot(json).json.getLong("coins"));
        assertEquals(7, new CloudSnapshot(Base64.encode(json, Base64.DEFAULT)).json.getLong("coins"));
        // Empty bytes, Base64 of non-JSON and truncated JSON all give an empty object rather than
        // an exception.
        assertEquals(0, new CloudSnapshot(new byte[0]).json.length());
        assertEquals(0, new CloudSnapshot(Base64.encode("no json".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)).json.length());
        assertEquals(0, new CloudSnapshot("{\"coins\":".getBytes(StandardCharsets.UTF_8)).json.length());
    }
}
