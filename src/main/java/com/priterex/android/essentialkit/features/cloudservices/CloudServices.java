/*
 * Keeps a key-value store in a JSON object and syncs it with a Google Play Games saved-game
 * snapshot named after the signed-in player. Getters and setters work on localSnapshot, and every
 * write marks it dirty. A sync signs in through GoogleAuth, opens the snapshot, merges the
 * server's keys into the local copy, then commits and closes it, adding this session's played time
 * to the metadata. Sync requests made while one is running queue their listeners behind the
 * isSyncronizing guard, and all of them get the one result in onSyncronizeFinished. After the
 * first successful sync, a background thread repeats a silent sync every syncInterval;
 * localSnapshot exists only once a snapshot has been opened, so reads and writes need that first.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.priterex.android.essentialkit.a.a_2;
import com.priterex.android.essentialkit.a.b_2;
import com.priterex.android.essentialkit.a.d;
import com.priterex.android.essentialkit.common.ByteBuffer;
import com.priterex.android.essentialkit.common.ConnectorFragment;
import com.priterex.android.essentialkit.common.interfaces.IFeature;
import com.priterex.android.essentialkit.common.interfaces.IFragmentResultListener;
import com.priterex.android.essentialkit.features.socialauth.GoogleAuth;
import com.priterex.android.essentialkit.features.socialauth.IAuthenticationListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudServices implements IFeature {
    /**
     * The snapshot name is this prefix, a hyphen and the player id, so each account reads and
     * writes its own snapshot.
     */
    private final String snapshotPrefixName = "cpnp-snapshot";
    private final String TAG = "CloudServices";
    /**
     * Written under the version code key on each commit that carries changes.
     */
    private final int CLOUD_SERVICES_VERSION_CODE = 2;

    /**
     * Listeners waiting for the running sync; onSyncronizeFinished drains and clears them, so each
     * listener is called once.
     */
    List<ICloudServices.ISyncronizeListener> syncronizeListeners;
    /**
     * Set to ServerSync or UserChange by openSnapshot and to InitialSync by
     * continueOpeningSnapshot on the first load, then passed to the external data changed
     * listener.
     */
    ExternalChangeReason changeReason;
    /**
     * Set when the background sync thread is started; because it stays non-null afterwards, only
     * one such thread is ever created.
     */
    Thread syncronizeCaller;
    private ICloudServices.IOnUserChangedListener userChangedListener;
    private ICloudServices.IExternalDataChangedListener externalDataChangedListener;
    /**
     * Set by every setter and remove call; cleared when closeSnapshot writes the contents, and set
     * again if that commit fails.
     */
    boolean isLocalSnapshotDirty;
    /**
     * Guard that keeps one sync running at a time; a call made meanwhile only queues its listener.
     */
    boolean isSyncronizing;
    // syncronize postponed util initialSyncSuccessful
    boolean initialSyncSuccessful;
    // interval between each syncronize should happen in millis
    private long syncInterval = 30000L;
    // context
    private Context context;
    // Reference to currentlys opened snapshot
    private Snapshot currentOpenedSnapshot = null;

    // Last syncronized time stamp
    private long lastSyncTimestamp = 0;
    // Last syncronize finished timestamp
    long lastSyncronizeTimestamp;
    
    // Local Snapshot to save
    private CloudSnapshot localSnapshot = null;

    /**
     * Player id seen at the previous open; a different id on a later open is reported as a user
     * change.
     */
    private String previousAccountId = null;

    /**
     * lastSyncTimestamp starts at construction, so the first commit counts session played time
     * from here.
     */
    public CloudServices(Context con) {
        syncronizeListeners = new ArrayList<>();
        context = con;
        lastSyncTimestamp = System.currentTimeMillis();
    }

    /**
     * If already signed in, onSuccess is called at once on the calling thread; otherwise the
     * result arrives later from GoogleAuth, and a success without a player is reported as a
     * failure.
     */
    private void initialise(final ICloudServices.IInitialiseListener loginListener, final boolean showProgress) {
        b_2.a("Connecting...");
        final GoogleAuth auth = GoogleAuth.getInstance(context);

        if (!auth.isSignedIn()) {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    auth.Authenticate(new IAuthenticationListener() {
                        @Override
                        public void onSuccess(Player player) {
                            if (loginListener != null) {
                                if (player != null) {
                                    loginListener.onSuccess();
                                } else {
                                    loginListener.onFailed("Signout of google play services. Call Syncronize manually again or sign-in again from game services");
                                }
                            }
                        }

                        @Override
                        public void onFailure(String reason) {
                            if (loginListener != null) {
                                loginListener.onFailed(reason);
                            }
                        }
                    }, !showProgress);
                }
            };
            ((Activity) context).runOnUiThread(runnable);

        } else {
            if (loginListener != null) {
                loginListener.onSuccess();
            }
        }

    }

    // IOnUserChangedListener
    public void setUserChangedListener(ICloudServices.IOnUserChangedListener listener) {
        userChangedListener = listener;
    }

    public void setExternalDataChangedListener(ICloudServices.IExternalDataChangedListener listener) {
        externalDataChangedListener = listener;
    }

    // Reading values
    public boolean getBool(String key) {
        b_2.a("Get bool : " + localSnapshot.json.optBoolean(key, false));
        return localSnapshot.json.optBoolean(key, false);
    }

    /**
     * With no default, org.json returns 0 for a missing or non-numeric key here, NaN from
     * getDouble and an empty string from getString.
     */
    public long getLong(String key) {
        return localSnapshot.json.optLong(key);
    }

    public double getDouble(String key) {
        return localSnapshot.json.optDouble(key);
    }

    public String getString(String key) {
        return localSnapshot.json.optString(key);
    }

    public ByteBuffer getByteArray(String key) {
        // use utf-8 encoding

        String base64EncodedString = getString(key);

        if (base64EncodedString == null) {
            return new ByteBuffer(null);
        }
        // Inverse of setByteArray: the stored string is turned back into bytes with the same
        // encoding argument that setByteArray used.
        byte[] data = base64EncodedString.getBytes(d.a);

        return new ByteBuffer(data);
    }

    // Writing values

    public void setBool(String key, boolean value) {
        // A JSONException (for example, setDouble with NaN or infinity) is only printed, and the
        // dirty flag is left as it was.
        try {
            b_2.a("Set bool : " + value);
            localSnapshot.json.put(key, value);
            isLocalSnapshotDirty = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setLong(String key, long value) {
        try {
            localSnapshot.json.put(key, value);
            isLocalSnapshotDirty = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDouble(String key, double value) {
        try {
            localSnapshot.json.put(key, value);
            isLocalSnapshotDirty = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setString(String key, String value) {
        try {
            localSnapshot.json.put(key, value);
            isLocalSnapshotDirty = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setByteArray(String key, ByteBuffer byteBuffer) {
        // using utf-8
        String base64EncodedString = new String(byteBuffer.getBytes(), d.a);
        try {
            localSnapshot.json.put(key, base64EncodedString);
            isLocalSnapshotDirty = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the snapshot dirty even when the key was absent, so the next sync commits.
     */
    public void removeKey(String key) {
        localSnapshot.json.remove(key);
        isLocalSnapshotDirty = true;
    }

    public void removeAllKeys() {
        Iterator<String> keys = localSnapshot.json.keys();

        // Copy the keys first so removing doesn't invalidate the iterator
        List<String> keyList = new ArrayList<>();
        while (keys.hasNext()) {
            keyList.add(keys.next());
        }

        // The version tag and code keys stay, so the next sync commits the cleared data instead of
        // merging the server's keys back.
        CloudSnapshot.removeMetaKeys(keyList);
        // Each removal goes through removeKey, which sets the dirty flag.
        for (String key : keyList) {
            removeKey(key);
        }

        isLocalSnapshotDirty = true;
    }

    // Debugging
    public String getSnapshot() {
        return localSnapshot.json.toString();
    }

    // Sync util methods
    public void setSyncInterval(float interval) {
        // Converts seconds to milliseconds, for example 1.5 becomes 1500; fractions of a
        // millisecond are cut off.
        syncInterval = (long) (interval * 1000);
    }

    public void syncronize(final ICloudServices.ISyncronizeListener listener) {
        // Public syncs always show sign-in progress; the background thread calls
        // syncronizeInternal with false.
        syncronizeInternal(listener, true);
    }

    /**
     * Synchronized so that adding a listener and checking and setting isSyncronizing happen as one
     * step. The chain is initialise, then openSnapshot, then closeSnapshot, and every path ends in
     * exactly one onSyncronizeFinished call.
     */
    private synchronized void syncronizeInternal(final ICloudServices.ISyncronizeListener listener, final boolean shouldShowProgress) {
        if (listener != null) {
            syncronizeListeners.add(listener);
        }

        if (isSyncronizing) {
            b_2.a("Scynronize is already progresss...");
            return;
        }

        isSyncronizing = true;

        b_2.a("Started syncronizing...");
        initialise(new ICloudServices.IInitialiseListener() {
            @Override
            public void onSuccess() {
                // flag for the first sync success
                initialSyncSuccessful = true;

                // Open snapshot
                openSnapshot(new ICloudServices.IOpenSnapshotListener() {
                    @Override
                    public void onSuccess() {
                        // Session played time is the time since the last successful commit, or
                        // since construction; for example, 45000 ms if the last commit was 45
                        // seconds ago.
                        closeSnapshot((System.currentTimeMillis() - lastSyncTimestamp), new ICloudServices.ICloseSnapshotListener() {
                            @Override
                            public void onSuccess() {
                                onSyncronizeFinished(null);
                            }

                            @Override
                            public void onFailure(String reason) {
                                onSyncronizeFinished(reason);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String reason) {
                        onSyncronizeFinished(reason);
                    }
                });
            }

            @Override
            public void onFailed(String reason) {
                onSyncronizeFinished("Unable to login to google play services : " + reason);
            }

        }, shouldShowProgress);
    }

    /**
     * Clears the queued listeners and releases the isSyncronizing guard, then notifies them, so a
     * listener may syncronize again. A null or empty reason counts as success.
     */
    public synchronized void onSyncronizeFinished(String reason) {
        List<ICloudServices.ISyncronizeListener> listeners = new ArrayList<>(syncronizeListeners);
        syncronizeListeners.clear();
        isSyncronizing = false;

        for (ICloudServices.ISyncronizeListener l : listeners) {
            if (d.a(reason)) {
                l.onSuccess();
            } else {
                l.onFailure(reason);
            }
        }

        b_2.a("Finished syncronizing...  Error = " + reason);

        // Taken at the end of the sync, so the next background sync waits a full syncInterval from
        // here, whether this one succeeded or failed.
        lastSyncronizeTimestamp = System.currentTimeMillis();        

        // Starts the thread only after a sync that succeeded and has signed in at least once, and
        // only if no thread exists yet.
        if (syncronizeCaller == null && d.a(reason) && initialSyncSuccessful)
        {
            syncronizeCaller = new Thread(() -> {       

                while (true)
                {
                    // every syncInterval check if internet is available. if available sync silently
                    
                    boolean validSyncTime = System.currentTimeMillis() - lastSyncronizeTimestamp >= syncInterval;

                    if ( validSyncTime && isSyncronizing == false &&            
                    a_2.b(context) == 1) {
                        b_2.a("Syncronizing...");
                        syncronizeInternal(null,false);
                        // isSyncronizing is already true when syncronizeInternal returns, so the
                        // re-check right after this fails and the loop goes on to sleep.
                        continue;
                    }
                    
                    try {
                        Thread.sleep(syncInterval);
                    }
                    catch (InterruptedException e) {
					    e.printStackTrace();
				    }
                }
            });

            syncronizeCaller.start();
        }
    }

    // Internal functions
    private void closeSnapshot(long currentSessionTotalPlayedTime, final ICloudServices.ICloseSnapshotListener closeSnapshotListener) {
        // Fails without committing when no snapshot is open.
        if (currentOpenedSnapshot == null) {
            closeSnapshotListener.onFailure("Open snapshot before saving.");
            return;
        }

        b_2.a("Preparing to commit snapshot...");
        // Set the data payload for the snapshot
        final Snapshot snapshot = currentOpenedSnapshot;
        long pastPlayedTime = snapshot.getMetadata().getPlayedTime();
        b_2.a("Past played Time : " + pastPlayedTime + " Current Session Time : " + currentSessionTotalPlayedTime);

        // A negative stored played time counts as zero, so -1 plus 45000 gives 45000.
        pastPlayedTime = pastPlayedTime < 0 ? 0 : pastPlayedTime;

        long totalPlayedTime = pastPlayedTime + currentSessionTotalPlayedTime;

        // Both values are kept so that a failed commit can restore the tag and the dirty flag.
        final long previousVersionTag = localSnapshot.getVersionTag();
        final boolean committingChanges = isLocalSnapshotDirty;

        if (isLocalSnapshotDirty) {
            b_2.a("New changes found... committing...");

            // The version tag is the wall-clock time of the commit; continueOpeningSnapshot
            // compares tags to tell whether the server copy changed.
            long versionTag = System.currentTimeMillis();
            localSnapshot.setVersionTag(versionTag);
            localSnapshot.setVersionCode(CLOUD_SERVICES_VERSION_CODE);
            // Contents are written only when dirty; otherwise the commit updates just the played
            // time in the metadata.
            snapshot.getSnapshotContents().writeBytes(localSnapshot.json.toString().getBytes(d.a));
            // Cleared before the commit answers, so a write made meanwhile keeps the flag set.
            isLocalSnapshotDirty = false;
        }

        // Create the metadata object to be save. 
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().setPlayedTimeMillis(totalPlayedTime).build();

        b_2.a("Total Played Time - " + totalPlayedTime + "Played time for this session - " + currentSessionTotalPlayedTime);

        b_2.a("Closing snapshot...");
        final SnapshotsClient snapshotsClient = getSnapshotClient();
        snapshotsClient.commitAndClose(snapshot, metadataChange).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
            @Override
            public void onComplete(Task<SnapshotMetadata> task) {
                b_2.a("Finished closing snapshot...");
                if (task.isSuccessful()) {
                    // Reset only on success, so the session time of a failed commit is counted
                    // again in the next one.
                    lastSyncTimestamp = System.currentTimeMillis();
                    closeSnapshotListener.onSuccess();
                } else {

                    b_2.a("Error committing to snapshot");
                    // The dirty flag is set again on failure, so the data is retried on the next
                    // sync.
                    if (committingChanges) {
                        isLocalSnapshotDirty = true;
                    }
                    // Puts back the tag the server still holds, so the next open does not treat
                    // its own data as unchanged when the commit never landed.
                    localSnapshot.setVersionTag(previousVersionTag);
                    // Something has gone wrong writing the data.

                    snapshotsClient.discardAndClose(snapshot);
                    closeSnapshotListener.onFailure(task.getException().getMessage());
                }
            }
        });

        // Cleared at once, before the commit finishes, so a following openSnapshot opens the
        // snapshot again instead of reusing this one.
        currentOpenedSnapshot = null;
    }

    private SnapshotsClient getSnapshotClient() {
        // Uses the last signed-in account, so it assumes initialise has succeeded.
        return Games.getSnapshotsClient(context, GoogleSignIn.getLastSignedInAccount(context));
    }

    private void openSnapshot(final ICloudServices.IOpenSnapshotListener openSnapshotListener) {
        b_2.a("Opening snapshot...");
        // Default reason; it is replaced below when the account changes, and by
        // continueOpeningSnapshot on the first load.
        changeReason = ExternalChangeReason.ServerSync;
        final String accountId = GoogleAuth.getInstance(context).getPlayerId();

        // On the first open previousAccountId is null, so no user change is reported then.
        if (previousAccountId != null && !previousAccountId.equals(accountId)) {
            if (userChangedListener != null) {
                userChangedListener.onChange(accountId);
            }
            changeReason = ExternalChangeReason.UserChange;
        }

        previousAccountId = accountId;

        final String snapshotName = snapshotPrefixName + "-" + accountId;

        final SnapshotsClient snapshotsClient = getSnapshotClient();

        // A snapshot that continueOpeningSnapshot stored but that never reached closeSnapshot is
        // reused rather than opened a second time.
        if (currentOpenedSnapshot != null) {
            b_2.a("Already opened the snapshot. Yet to get saved.");
            continueOpeningSnapshot(currentOpenedSnapshot, openSnapshotListener);
        } else {
            try {
                // The second argument lets open create the snapshot when the player has none yet.
                snapshotsClient.open(snapshotName, true, 1).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                        if (task.isSuccessful()) {
                            // Open the snapshot.
                            SnapshotsClient.DataOrConflict<Snapshot> dataOrConflict = task.getResult();
                            if (dataOrConflict.isConflict()) {
                                // Handle conflict here
                                SnapshotsClient.SnapshotConflict conflict = dataOrConflict.getConflict();
                                Snapshot conflictingSnapshot = conflict.getConflictingSnapshot();
                                Snapshot snapshot = conflict.getSnapshot();

                                // we need the most recent version of the game state
                                long localTotalPlayedTime = conflictingSnapshot.getMetadata().getPlayedTime();
                                long remoteTotalPlayedTime = snapshot.getMetadata().getPlayedTime();

                                // Keeps the snapshot with more played time; for example, 120000
                                // against 90000 picks the 120000 one, and a tie keeps
                                // conflict.getSnapshot().
                                if (localTotalPlayedTime > remoteTotalPlayedTime) {
                                    snapshot = conflictingSnapshot;
                                }

                                snapshotsClient.resolveConflict(conflict.getConflictId(), snapshot).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                                    @Override
                                    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                                        // Continues with the resolved snapshot that the service hands
                                        // back; the one given to resolveConflict is closed.
                                        if (task.isSuccessful() && !task.getResult().isConflict()) {
                                            continueOpeningSnapshot(task.getResult().getData(), openSnapshotListener);
                                        } else {
                                            openSnapshotListener.onFailure(task.isSuccessful() ? "Snapshot conflict is not resolved" : task.getException().getMessage());
                                        }
                                    }
                                });
                            } else {
                                continueOpeningSnapshot(dataOrConflict.getData(), openSnapshotListener);
                            }
                        } else {
                            b_2.b("Error while loading: " + task.getException().getMessage());
                            openSnapshotListener.onFailure(task.getException().getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                // Falls back to the exception's toString when its message fails d.a, so the
                // listener still gets some text.
                openSnapshotListener.onFailure(d.a(e.getMessage()) ? e.toString() : e.getMessage());
            }
        }

    }

    /**
     * Opens the Play Games saved-game picker titled "Saved Slots", which allows adding and
     * deleting and lists up to 5 snapshots; the chosen result is not used.
     */
    private void showSavedGamesUI() {
        Games.getSnapshotsClient(this.context, GoogleSignIn.getLastSignedInAccount(this.context))
                .getSelectSnapshotIntent("Saved Slots", true, true, 5).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                ConnectorFragment.launchIntent(intent, (Activity) context, new IFragmentResultListener() {
                    @Override
                    public void onResult(int resultCode, Intent intent, boolean requestSuccess) {
                    }
                });
            }
        });
    }

    private void continueOpeningSnapshot(Snapshot openedSnapshot, final ICloudServices.IOpenSnapshotListener openSnapshotListener) {
        try {
            // Stored so that closeSnapshot can later commit this same snapshot.
            currentOpenedSnapshot = openedSnapshot;

            // Opening the snapshot was a success and any conflicts have been resolved.
            // Extract the data from the snapshot.
            byte[] snapshotData = openedSnapshot.getSnapshotContents().readFully();

            // Remote saved game data.
            CloudSnapshot externalSnapshot = new CloudSnapshot(snapshotData);

            // On the first load the local copy starts empty and the reason becomes InitialSync,
            // which forces the merge branch and the listener call even when no keys differ.
            if (localSnapshot == null) {
                localSnapshot = new CloudSnapshot(new JSONObject());
                changeReason = ExternalChangeReason.InitialSync;
            }


            // Merge with local copy
            if ((externalSnapshot.getVersionTag() == localSnapshot.getVersionTag()) && changeReason != ExternalChangeReason.InitialSync) {
                // No changes, no syncing
                localSnapshot.setVersionTag(externalSnapshot.getVersionTag());
            } else {
                b_2.a(String.format("Server version tag[%d] is different from local version tag[%d]", externalSnapshot.getVersionTag(), localSnapshot.getVersionTag()));

                // Check for dirty keys
                List<String> unEqualKeys = getDirtyKeys(externalSnapshot.json, localSnapshot.json);

                // Deep copy made through a string round-trip before the merge, so the listener
                // receives the local values as they were.
                JSONObject localCopy = new JSONObject(localSnapshot.json.toString());
                b_2.a("External Copy : " + externalSnapshot.json.toString());
                b_2.a("Local Copy : " + localCopy.toString());
                // For each key the server holds, its value replaces the local one; keys that exist
                // only locally stay.
                updateLocalFromServerSnapshot(externalSnapshot, localSnapshot);
                b_2.a("Updated local Copy with server copy : " + localSnapshot.json.toString());

                if (unEqualKeys.size() > 0 || changeReason == ExternalChangeReason.InitialSync) {
                    b_2.a("Found conflicting keys : " + unEqualKeys.size() + " Change reason : " + changeReason);

                    if (externalDataChangedListener != null) {
                        externalDataChangedListener.onChange(changeReason, unEqualKeys.toArray(new String[unEqualKeys.size()]), localCopy);
                    } else {
                        b_2.c("No external data changed listener found. Set one with setExternalDataChangedListener");
                    }
                }
            }

            openSnapshotListener.onSuccess();
        } catch (Exception e) {
            b_2.b("Error while reading Snapshot. Try again later..." + e);
            openSnapshotListener.onFailure(d.a(e.getMessage()) ? e.toString() : e.getMessage());
        }
    }

    /**
     * For example, a server copy of {a:1, b:2} and a local copy of {a:1, b:3, c:4} give [b]; keys
     * found only in the local copy are never listed.
     */
    private List<String> getDirtyKeys(JSONObject externalJson, JSONObject localJson) {
        List<String> unEqualKeys = new ArrayList<>();
        // Get all keys and check if the value are equal

        Iterator<String> keys = externalJson.keys();

        while (keys.hasNext()) {
            String key = keys.next();

            try {
                // localJson.get throws JSONException for a missing key, and that case is caught
                // below as a difference.
                if (!externalJson.get(key).equals(localJson.get(key))) {
                    unEqualKeys.add(key);
                }
            } catch (JSONException e) {
                // Key doesn't exist in local snapshot
                unEqualKeys.add(key);
            }
        }

        CloudSnapshot.removeMetaKeys(unEqualKeys);
        return unEqualKeys;
    }

    private void updateLocalFromServerSnapshot(CloudSnapshot externalSnapshot, CloudSnapshot localSnapshot) {
        Iterator<String> keys = externalSnapshot.json.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // put replaces any existing local value with the server's value.
                localSnapshot.json.put(key, externalSnapshot.json.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getFeatureName() {
        return "Cloud Services";
    }

}
