/*
 * Holds the listener types that CloudServices reports through. A syncronize call ends in
 * onSuccess, or in onFailure with a reason. A user change gives the new player's id, and an
 * external change gives its reason, the changed keys and the values held before.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import org.json.JSONObject;

public interface ICloudServices {
    interface ISyncronizeListener {
        void onSuccess();

        void onFailure(String reason);
    }

    interface IOnUserChangedListener {
        void onChange(String accountId);
    }

    interface IExternalDataChangedListener {
        void onChange(ExternalChangeReason reason, String[] changedKeys, JSONObject localCopy);
    }

    interface IInitialiseListener {
        void onSuccess();

        void onFailed(String reason);
    }

    interface IOpenSnapshotListener {
        void onSuccess();

        void onFailure(String reason);
    }

    interface ICloseSnapshotListener {
        void onSuccess();

        void onFailure(String reason);
    }
}
