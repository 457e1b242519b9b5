/*
 * Checks that each typed setter and getter round-trips, including Long.MAX_VALUE and non-ASCII
 * bytes. A missing key reads as false, 0, NaN, an empty string or an empty byte array. The test
 * then removes keys one at a time and all at once, and shows that clearing everything after a sync
 * keeps the store empty through the next sync, with the server's values not coming back.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import static com.priterex.android.essentialkit.example.CloudServicesExample.answerSignIn;
import static com.priterex.android.essentialkit.example.CloudServicesExample.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.priterex.android.essentialkit.common.ByteBuffer;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValuesTest {
    @Test
    public void typedValuesRoundTripAndRemove() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudServices cloudServices = new CloudServices(activity);
        cloudServices.syncronize(null);
        answerSignIn(activity, "ann@example.com");

        // The accented letter takes two bytes in UTF-8, so the array holds non-ASCII values.
        byte[] bytes = "h\u00e9llo".getBytes(StandardCharsets.UTF_8);
        cloudServices.setBool("bool", true);
        cloudServices.setLong("long", Long.MAX_VALUE);
        cloudServices.setDouble("double", 0.25);
        cloudServices.setString("string", "Ann");
        cloudServices.setByteArray("bytes", new ByteBuffer(bytes));

        assertTrue(cloudServices.getBool("bool"));
        assertEquals(Long.MAX_VALUE, cloudServices.getLong("long"));
        assertEquals(0.25, cloudServices.getDouble("double"), 0);
        assertEquals("Ann", cloudServices.getString("string"));
        assertArrayEquals(bytes, cloudServices.getByteArray("bytes").getBytes());

        assertFalse(cloudServices.getBool("missing"));
        assertEquals(0, cloudServices.getLong("missing"));
        // A missing double reads as NaN, whereas a missing long reads as 0.
        assertTrue(Double.isNaN(cloudServices.getDouble("missing")));
        assertEquals("", cloudServices.getString("missing"));
        assertEquals(0, cloudServices.getByteArray("missing").getBytes().length);

        // removeKey drops only that key; the others stay in the snapshot.
        cloudServices.removeKey("string");
        JSONObject snapshot = new JSONObject(cloudServices.getSnapshot());
        assertFalse(snapshot.has("string"));
        assertTrue(snapshot.has("long"));
        cloudServices.removeAllKeys();
        // removeAllKeys leaves an empty JSON object, not an empty string.
        assertEquals("{}", cloudServices.getSnapshot());

        // Cleared after the server holds data, the store stays cleared through the next sync.
        cloudServices.setLong("long", 1);
        cloudServices.syncronize(null);
        idle();
        cloudServices.removeAllKeys();
        cloudServices.syncronize(null);
        idle();
        assertFalse(new JSONObject(cloudServices.getSnapshot()).has("long"));
    }
}
