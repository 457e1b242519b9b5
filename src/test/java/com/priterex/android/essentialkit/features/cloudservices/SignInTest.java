/*
 * Checks three things about sign-in. Syncs waiting on a cancelled sign-in screen all fail with one
 * reason, and signing in lets the next sync succeed. A second account signing in afterwards is
 * reported once through the user listener, with the new player's id, while its sync succeeds.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import static com.priterex.android.essentialkit.example.CloudServicesExample.answerSignIn;
import static com.priterex.android.essentialkit.example.CloudServicesExample.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.priterex.android.essentialkit.features.socialauth.GoogleAuth;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void cancelledSignInFailsEveryListenerAndAnotherAccountChangesTheUser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder first = new Recorder();
        Recorder added = new Recorder();
        CloudServices cloudServices = first.listenTo(new CloudServices(activity));
        cloudServices.syncronize(first);
        // Queued while the first sync waits on the screen, it must get the same single failure.
        cloudServices.syncronize(added);
        answerSignIn(activity, null);

        assertEquals(1, first.results.size());
        assertTrue(first.results.get(0), first.results.get(0).startsWith("Unable to login to google play services"));
        assertEquals(first.results, added.results);

        cloudServices.syncronize(first);
        answerSignIn(activity, "ann@example.com");
        String ann = GoogleAuth.getInstance(activity).getPlayerId();

        // Another account signs in on the device.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "bob@example.com"));
        cloudServices.syncronize(first);
        idle();

        assertEquals(Arrays.asList(first.results.get(0), "success", "success"), first.results);
        assertNotEquals(ann, GoogleAuth.getInstance(activity).getPlayerId());
        // The first account's own sign-in adds nothing to users; only the switch is reported.
        assertEquals(Collections.singletonList(GoogleAuth.getInstance(activity).getPlayerId()), first.users);
    }
}
