/*
 * Writes debug, error and warning lines to the Android log under one tag, through methods a, b and
 * c.
 */
package com.priterex.android.essentialkit.a;

import android.util.Log;

public class b_2 {
    private static final String TAG = "EssentialKit";

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void b(String message) {
        Log.e(TAG, message);
    }

    public static void c(String message) {
        Log.w(TAG, message);
    }
}
