/*
 * Tells the external-data listener why values came from the cloud; tests see InitialSync and
 * ServerSync.
 */
package com.priterex.android.essentialkit.features.cloudservices;

public enum ExternalChangeReason {
    InitialSync,
    ServerSync,
    UserChange
}
