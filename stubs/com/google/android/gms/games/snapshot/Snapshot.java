// Stand-in for a Play Games saved game: see SnapshotsClient.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    public final String name;
    // The stored revision that this snapshot was opened at.
    public final int revision;
    // Set once committed, discarded or handed to resolveConflict.
    public boolean closed;
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    /**
     * Public constructor here; in Play Games, Snapshot is an interface with no constructor.
     */
    public Snapshot(String name, int revision, long playedTime, byte[] data) {
        this.name = name;
        this.revision = revision;
        metadata = new SnapshotMetadata(playedTime);
        contents = new SnapshotContents(data);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
