// Stand-in for a change to a saved game's metadata: see SnapshotsClient.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    private final long playedTimeMillis;

    private SnapshotMetadataChange(long playedTimeMillis) {
        this.playedTimeMillis = playedTimeMillis;
    }

    public long getPlayedTimeMillis() {
        return playedTimeMillis;
    }

    /**
     * Only played time here; the Play Games builder also sets description and cover image.
     */
    public static class Builder {
        private long playedTimeMillis = -1;

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            this.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(playedTimeMillis);
        }
    }
}
