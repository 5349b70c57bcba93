/*
 * Stand-in for Google Play Games' invitations (no game server here): each player's listener, to
 * which RealTimeMultiplayer hands the invitations of rooms made in this process.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import java.util.HashMap;
import java.util.Map;

public class Invitations {

    final Map<String, OnInvitationReceivedListener> listeners = new HashMap<>();

    public synchronized void registerInvitationListener(GoogleApiClient client,
            OnInvitationReceivedListener listener) {
        listeners.put(Games.Players.getCurrentPlayerId(client), listener);
    }
}
