/*
 * Reports whether the device has a connected network, as 1 or 0, read from the connectivity
 * service's active network.
 */
package com.priterex.android.essentialkit.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class a_2 {
    /**
     * 1 when the device has a connected network, else 0.
     */
    public static int b(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network gives 0 rather than throwing.
        return info != null && info.isConnected() ? 1 : 0;
    }
}
