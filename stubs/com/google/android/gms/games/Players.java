/*
 * Stand-in for Google Play Games' players (no game server here): each client stands for one
 * device's player and gets its own id on first use.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.WeakHashMap;

public class Players {

    private final Map<GoogleApiClient, String> playerIds = new WeakHashMap<>();
    private int playerCount = 0;

    public synchronized String getCurrentPlayerId(GoogleApiClient client) {
        String playerId = playerIds.get(client);
        if (playerId == null) {
            playerId = "player" + (++playerCount);
            playerIds.put(client, playerId);
        }
        return playerId;
    }
}
