// Stand-in for a saved game's contents: see SnapshotsClient.
package com.google.android.gms.games.snapshot;

public class SnapshotContents {
    private byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the stored array and never throws, unlike Play Games' IOException.
     */
    public byte[] readFully() {
        return data;
    }

    public boolean writeBytes(byte[] content) {
        data = content;
        return true;
    }
}
