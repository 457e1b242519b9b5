/*
 * Runs one CloudServices end to end under Robolectric and prints each callback and the values read
 * back. The first syncronize call needs the sign-in screen answered, and answerSignIn does that
 * through the activity's shadow. The values are then set, committed by a second sync and read with
 * the typed getters. The cloudservices tests also use idle and answerSignIn, to let the main
 * looper deliver each task's answer.
 */
package com.priterex.android.essentialkit.example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.priterex.android.essentialkit.common.ByteBuffer;
import com.priterex.android.essentialkit.features.cloudservices.CloudServices;
import com.priterex.android.essentialkit.features.cloudservices.ExternalChangeReason;
import com.priterex.android.essentialkit.features.cloudservices.ICloudServices;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the game engine's part: an activity that hosts CloudServices, and the user at its sign-in
 * screen. Run by the README's command; it prints what a user of the library sees.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServicesExample {

    /** Lets a moment pass, as between a game's syncs, then runs the main looper, where the tasks answer. */
    public static void idle() throws InterruptedException {
        // A short real sleep, so that time has moved on between two steps; ConflictTest needs one
        // device's last sync to be older than the other's.
        Thread.sleep(5);
        // Main-looper work, where the listeners run, happens only when a test idles it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the sign-in screen that the activity shows with an account, or cancels it when null. */
    public static void answerSignIn(Activity activity, String accountName) throws InterruptedException {
        // Idles first so that the screen has been started; otherwise
        // getNextStartedActivityForResult is null and the next line throws.
        idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        Intent answer = accountName == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
        // The answer is routed back to ConnectorFragment, which started the screen.
        shadow.receiveResult(signIn, accountName == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        // Lets the sign-in tasks and any waiting syncs finish before the caller goes on.
        idle();
    }

    @Test
    public void run() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so that it can host
        // ConnectorFragment.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudServices cloudServices = new CloudServices(activity);
        cloudServices.setUserChangedListener(new ICloudServices.IOnUserChangedListener() {
            @Override
            public void onChange(String accountId) {
                System.out.println("User changed: " + accountId);
            }
        });
        // Gets the reason, the keys that changed and the values held here before the change.
        cloudServices.setExternalDataChangedListener(new ICloudServices.IExternalDataChangedListener() {
            @Override
            public void onChange(ExternalChangeReason reason, String[] changedKeys, JSONObject localCopy) {
                System.out.println("External data changed (" + reason + "): " + Arrays.toString(changedKeys) + " local copy " + localCopy);
            }
        });
        ICloudServices.ISyncronizeListener listener = new ICloudServices.ISyncronizeListener() {
            @Override
            public void onSuccess() {
                System.out.println("Syncronize succeeded");
            }

            @Override
            public void onFailure(String reason) {
                System.out.println("Syncronize failed: " + reason);
            }
        };

        // The values can be read and written once the first sync has opened the cloud save.
        cloudServices.syncronize(listener);
        answerSignIn(activity, "player@example.com");

        cloudServices.setBool("tutorialDone", true);
        cloudServices.setLong("coins", 1250);
        cloudServices.setDouble("volume", 0.75);
        cloudServices.setString("name", "Ann");
        cloudServices.setByteArray("avatar", new ByteBuffer("ann.png".getBytes()));
        // Commits the values; idle lets the commit's answer reach the listener.
        cloudServices.syncronize(listener);
        idle();

        System.out.println(cloudServices.getFeatureName() + ": " + cloudServices.getSnapshot());
        System.out.println("tutorialDone=" + cloudServices.getBool("tutorialDone") + " coins=" + cloudServices.getLong("coins")
                + " volume=" + cloudServices.getDouble("volume") + " name=" + cloudServices.getString("name")
                + " avatar=" + new String(cloudServices.getByteArray("avatar").getBytes()));
    }
}
