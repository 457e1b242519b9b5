/*
 * Receives a started activity's result; requestSuccess is true only for RESULT_OK.
 */
package com.priterex.android.essentialkit.common.interfaces;

import android.content.Intent;

public interface IFragmentResultListener {
    void onResult(int resultCode, Intent intent, boolean requestSuccess);
}
