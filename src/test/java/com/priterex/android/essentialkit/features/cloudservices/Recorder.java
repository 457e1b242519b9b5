/*
 * Lets one object listen to a CloudServices in all three roles. listenTo registers the
 * external-data and user listeners, while sync listeners are passed to syncronize directly. Sync
 * results and user ids pile up in order, but each external change overwrites the previous one's
 * reason, keys and local copy.
 */
package com.priterex.android.essentialkit.features.cloudservices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Records what a CloudServices tells its listeners: "success" or the failure's reason for each
 * sync, the last external change, and the ids of user changes.
 */
class Recorder implements ICloudServices.ISyncronizeListener, ICloudServices.IExternalDataChangedListener, ICloudServices.IOnUserChangedListener {
    final List<String> results = new ArrayList<>();
    final List<String> users = new ArrayList<>();
    ExternalChangeReason reason;
    List<String> keys;
    JSONObject localCopy;

    CloudServices listenTo(CloudServices cloudServices) {
        cloudServices.setExternalDataChangedListener(this);
        cloudServices.setUserChangedListener(this);
        return cloudServices;
    }

    @Override
    public void onSuccess() {
        results.add("success");
    }

    @Override
    public void onFailure(String reason) {
        results.add(reason);
    }

    @Override
    public void onChange(ExternalChangeReason reason, String[] changedKeys, JSONObject localCopy) {
        this.reason = reason;
        // Kept as a list, so tests can compare it with Arrays.asList or singletonList.
        this.keys = Arrays.asList(changedKeys);
        this.localCopy = localCopy;
    }

    @Override
    public void onChange(String accountId) {
        users.add(accountId);
    }
}
