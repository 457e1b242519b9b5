// Stand-in for Play Games' saved games: one in-memory cloud save for the process, shared by every
// client, so that two clients act as two devices of one player.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    private static final Map<String, Snapshot> stored = new HashMap<>();
    // Commits that came in on a stale revision, by snapshot name.
    private static final Map<String, Snapshot> conflicting = new HashMap<>();

    /** A copy of the stored snapshot, or a conflict while a stale commit is kept. */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        // conflictPolicy is ignored here, so a stale commit always comes back as a conflict,
        // whereas Play Games resolves it itself unless the policy is manual.
        Snapshot snapshot = stored.get(name);
        if (snapshot == null) {
            if (!createIfNotFound) {
                return Tasks.forException(new Exception("Snapshot not found: " + name));
            }
            snapshot = new Snapshot(name, 0, -1, new byte[0]);
            stored.put(name, snapshot);
        }
        Snapshot stale = conflicting.get(name);
        SnapshotConflict conflict = stale == null ? null : new SnapshotConflict(name, copy(snapshot), stale);
        return Tasks.forResult(new DataOrConflict<>(conflict == null ? copy(snapshot) : null, conflict));
    }

    /**
     * Stores a snapshot opened at the current revision; one opened earlier is kept as a conflict.
     * A snapshot already closed fails.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        if (snapshot.closed) {
            return Tasks.forException(new IllegalStateException("Snapshot is already closed"));
        }
        snapshot.closed = true;
        Snapshot current = stored.get(snapshot.name);
        Snapshot committed = new Snapshot(snapshot.name, current.revision + 1, change.getPlayedTimeMillis(), snapshot.getSnapshotContents().readFully());
        if (snapshot.revision == current.revision) {
            stored.put(snapshot.name, committed);
        } else {
            conflicting.put(snapshot.name, committed);
        }
        return Tasks.forResult(committed.getMetadata());
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        snapshot.closed = true;
        return Tasks.forResult(null);
    }

    /**
     * The given snapshot's data becomes the stored copy, at the new revision, and the conflict is
     * dropped. The given snapshot is closed; the result holds the stored copy, opened.
     */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        // The result is never a further conflict here, unlike Play Games, where resolving can
        // return another.
        snapshot.closed = true;
        Snapshot resolved = new Snapshot(conflictId, stored.get(conflictId).revision + 1, snapshot.getMetadata().getPlayedTime(), snapshot.getSnapshotContents().readFully());
        stored.put(conflictId, resolved);
        conflicting.remove(conflictId);
        return Tasks.forResult(new DataOrConflict<>(copy(resolved), null));
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        // All arguments are ignored here; Play Games' screen shows the given title, buttons and
        // limit.
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT"));
    }

    private static Snapshot copy(Snapshot snapshot) {
        return new Snapshot(snapshot.name, snapshot.revision, snapshot.getMetadata().getPlayedTime(), snapshot.getSnapshotContents().readFully().clone());
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
