/*
 * Stand-in for Google Play Games' real-time room (no game server here): a room of this process.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {

    private final String roomId;
    // Places in all when the room takes auto-matched players; 0 when it takes only invitees.
    final int autoMatchSize;
    final ArrayList<Participant> participants = new ArrayList<>();

    Room(String roomId, int autoMatchSize) {
        this.roomId = roomId;
        this.autoMatchSize = autoMatchSize;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        synchronized (participants) {
            return new ArrayList<>(participants);
        }
    }
}
