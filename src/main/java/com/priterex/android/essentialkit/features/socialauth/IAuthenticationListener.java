/*
 * Gets the loaded player on success, or the exception's message on failure.
 */
package com.priterex.android.essentialkit.features.socialauth;

import com.google.android.gms.games.Player;

public interface IAuthenticationListener {
    void onSuccess(Player player);

    void onFailure(String reason);
}
