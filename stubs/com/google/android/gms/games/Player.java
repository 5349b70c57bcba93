/*
 * Stand-in for Google Play Games' player (no game server here).
 */
package com.google.android.gms.games;

public class Player {

    private final String playerId;

    public Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
