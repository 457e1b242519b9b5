/*
 * Lets code that holds only an Activity start another activity for a result. launchIntent adds a
 * fresh fragment carrying the intent and the listener, and onCreate starts the intent.
 * onActivityResult then removes the fragment and passes the answer on.
 */
package com.priterex.android.essentialkit.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.priterex.android.essentialkit.common.interfaces.IFragmentResultListener;

/**
 * Headless fragment that starts an intent for a result on behalf of a caller that is no activity,
 * hands the result on and removes itself.
 */
public class ConnectorFragment extends Fragment {
    private static final int REQUEST_CODE = 1001;

    private Intent intent;
    private IFragmentResultListener listener;

    public static void launchIntent(Intent intent, Activity activity, IFragmentResultListener listener) {
        ConnectorFragment fragment = new ConnectorFragment();
        fragment.intent = intent;
        fragment.listener = listener;
        // commit() only schedules the transaction, so the intent starts once the main looper runs
        // it.
        activity.getFragmentManager().beginTransaction().add(fragment, "ConnectorFragment").commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel still reaches the listener, with requestSuccess false and data possibly null.
        getFragmentManager().beginTransaction().remove(this).commit();
        listener.onResult(resultCode, data, resultCode == Activity.RESULT_OK);
    }
}
