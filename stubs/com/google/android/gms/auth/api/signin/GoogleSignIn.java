// Stand-in for Google sign-in, which signs in only through Google Play services on a device.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount lastSignedInAccount;

    /**
     * The options are ignored in this stub, unlike Google sign-in, which requests the scopes they
     * name.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The account of the last successful sign-in on this device, else null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    /** Reads the account picker's answer; the account named there becomes the signed-in one. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new Exception("Sign-in cancelled"));
        }
        lastSignedInAccount = new GoogleSignInAccount(name);
        return Tasks.forResult(lastSignedInAccount);
    }
}
