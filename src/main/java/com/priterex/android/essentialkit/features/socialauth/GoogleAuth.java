/*
 * Signs the player in and loads their Play Games player, with one shared instance per process.
 * Authenticate tries a silent sign-in first; when that fails and silent is false, it shows the
 * sign-in screen through ConnectorFragment and reads the account from its answer. Both paths meet
 * in loadPlayer, which stores the account and the player together, only once the player has
 * loaded. Each failure reaches onFailure with the exception's message.
 */
package com.priterex.android.essentialkit.features.socialauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.priterex.android.essentialkit.a.b_2;
import com.priterex.android.essentialkit.common.ConnectorFragment;
import com.priterex.android.essentialkit.common.interfaces.IFragmentResultListener;

/**
 * Signs the player in to Play Games, silently when it can, and keeps the signed-in player.
 */
public class GoogleAuth {
    private static GoogleAuth instance;

    private final Context context;
    private GoogleSignInAccount account;
    private Player player;

    private GoogleAuth(Context context) {
        this.context = context;
    }

    public static GoogleAuth getInstance(Context context) {
        // Only the first context is kept, and Authenticate casts it to Activity to show the
        // screen, so the first caller must pass an Activity.
        if (instance == null) {
            instance = new GoogleAuth(context);
        }
        return instance;
    }

    /**
     * A silent call fails when no account is signed in; otherwise the sign-in screen is shown.
     */
    public void Authenticate(final IAuthenticationListener listener, final boolean silent) {
        final GoogleSignInClient client = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        final OnCompleteListener<GoogleSignInAccount> onSignedIn = new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    loadPlayer(task.getResult(), listener);
                } else {
                    listener.onFailure(task.getException().getMessage());
                }
            }
        };

        client.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                // With silent set, a failed task goes straight to onSignedIn, so the failure
                // reason is the silent sign-in's own message.
                if (task.isSuccessful() || silent) {
                    onSignedIn.onComplete(task);
                    return;
                }
                b_2.a("Silent sign-in failed, showing sign-in screen...");
                ConnectorFragment.launchIntent(client.getSignInIntent(), (Activity) context, new IFragmentResultListener() {
                    @Override
                    public void onResult(int resultCode, Intent intent, boolean requestSuccess) {
                        // resultCode is not checked: a cancel leaves no account to read, so the
                        // task fails and the listener gets onFailure.
                        GoogleSignIn.getSignedInAccountFromIntent(intent).addOnCompleteListener(onSignedIn);
                    }
                });
            }
        });
    }

    private void loadPlayer(final GoogleSignInAccount signedInAccount, final IAuthenticationListener listener) {
        Games.getPlayersClient(context, signedInAccount).getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> task) {
                if (!task.isSuccessful()) {
                    listener.onFailure(task.getException().getMessage());
                    return;
                }
                // Set only on success, so a failed player load keeps the previous account and
                // player.
                account = signedInAccount;
                player = task.getResult();
                listener.onSuccess(player);
            }
        });
    }

    public boolean isSignedIn() {
        // account is never null while player is set; the check turns false once another account
        // becomes the last signed in.
        return player != null && account.equals(GoogleSignIn.getLastSignedInAccount(context));
    }

    public String getPlayerId() {
        // Throws NullPointerException until a player has loaded.
        return player.getPlayerId();
    }
}
