// Stand-in for Play Games, which runs only through Google Play services on a device.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }

    /** Every client shares one in-memory cloud save: see SnapshotsClient. */
    public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
        // Ignores the account, unlike Play Games' per-player saves.
        return new SnapshotsClient();
    }
}
