// Stand-in for Google sign-in's client: see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        return account != null ? Tasks.forResult(account) : Tasks.<GoogleSignInAccount>forException(new Exception("Sign-in required"));
    }

    /** The account picker; it answers RESULT_OK with the chosen name under KEY_ACCOUNT_NAME. */
    public Intent getSignInIntent() {
        // This stub returns the system account picker; Google's client returns its own sign-in
        // screen.
        return AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null);
    }
}
