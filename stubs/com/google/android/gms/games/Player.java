// Stand-in for a Play Games player: see Games.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
    private final String playerId;

    Player(GoogleSignInAccount account) {
        // Email-derived id, unlike Play Games' assigned ones.
        playerId = UUID.nameUUIDFromBytes(account.getEmail().getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getPlayerId() {
        return playerId;
    }
}
