/*
 * Stand-in for Google Play Games' room participant (no game server here).
 */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

/**
 * Room participant whose getDisplayName gives the player id, unlike Play Games' display name.
 */
public class Participant {

    private final String participantId;
    private final Player player;
    private boolean connectedToRoom = true;

    public Participant(String participantId, Player player) {
        this.participantId = participantId;
        this.player = player;
    }

    public String getParticipantId() {
        return participantId;
    }

    public Player getPlayer() {
        return player;
    }

    public String getDisplayName() {
        return player.getPlayerId();
    }

    public boolean isConnectedToRoom() {
        return connectedToRoom;
    }

    public void setConnectedToRoom(boolean connectedToRoom) {
        this.connectedToRoom = connectedToRoom;
    }
}
