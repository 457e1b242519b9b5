// Stand-in for a saved game's metadata: see SnapshotsClient.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final long playedTime;

    SnapshotMetadata(long playedTime) {
        this.playedTime = playedTime;
    }

    /** -1 when never committed. */
    public long getPlayedTime() {
        return playedTime;
    }
}
