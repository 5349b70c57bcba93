/*
 * Stand-in for Google Play Games' real-time multiplayer (no game server here): rooms of this
 * process only. create() with auto-match criteria puts the player into an open auto-match room or
 * opens one; create() with invitees opens a room and hands an Invitation to each invitee that has
 * an invitation listener; join() accepts one. Once two or more participants are in a room, every
 * participant is told onPeersConnected. Messages go to the named participant's listener. The
 * opponent picker and the waiting room are the host's screens, not rebuilt. Every callback comes
 * on the main thread.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks rooms in two maps and posts callbacks to the main thread, but never posts onRoomConnected
 * or onConnectedToRoom, unlike Play Games, which calls them once the room connects.
 */
public class RealTimeMultiplayer {

    private static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
    private static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.WAITING_ROOM";
    private static final String EXTRA_MIN_OPPONENTS = "min_opponents";
    private static final String EXTRA_MAX_OPPONENTS = "max_opponents";
    private static final String EXTRA_ROOM_ID = "room_id";
    private static final String EXTRA_MIN_PARTICIPANTS = "min_participants";
    // The status of a join whose invitation names no room.
    private static final int STATUS_ROOM_NOT_FOUND = 7002;
    private static final int REAL_TIME_MESSAGE_FAILED = -1;

    private final Map<String, Room> rooms = new HashMap<>();
    // Each participant's room configuration, which holds its listeners.
    private final Map<String, RoomConfig> configs = new HashMap<>();
    private int roomCount = 0;
    private int tokenCount = 0;

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent(ACTION_SELECT_OPPONENTS)
                .putExtra(EXTRA_MIN_OPPONENTS, minPlayers)
                .putExtra(EXTRA_MAX_OPPONENTS, maxPlayers);
    }

    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent(ACTION_WAITING_ROOM)
                .putExtra(EXTRA_ROOM_ID, room.getRoomId())
                .putExtra(EXTRA_MIN_PARTICIPANTS, minParticipantsToStart);
    }

    public synchronized void create(GoogleApiClient client, final RoomConfig config) {
        Bundle criteria = config.autoMatchCriteria;
        Room room = null;
        String playerId = Games.Players.getCurrentPlayerId(client);
        // The minimum auto-match count and the exclusive bit mask play no part in matching here,
        // unlike Play Games, which matches by both.
        if (criteria != null) {
            for (Room open : rooms.values()) {
                if (open.participants.size() < open.autoMatchSize && find(open, playerId) == null) {
                    room = open;
                    break;
                }
            }
        }
        if (room == null) {
            int autoMatchSize = criteria == null ? 0
                    : 1 + config.invitees.size() + criteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
            room = new Room("room" + (++roomCount), autoMatchSize);
            rooms.put(room.getRoomId(), room);
        }
        final Room created = room;
        Participant participant = enter(client, config, created);
        post(() -> config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, created));
        for (String invitee : config.invitees) {
            final OnInvitationReceivedListener listener = Games.Invitations.listeners.get(invitee);
            if (listener != null) {
                post(() -> listener.onInvitationReceived(new Invitation(created.getRoomId())));
            }
        }
        announce(created, participant);
    }

    /**
     * Accepts the invitation that the config names; its id is the room's id.
     */
    public synchronized void join(GoogleApiClient client, final RoomConfig config) {
        final Room room = rooms.get(config.invitationId);
        if (room == null) {
            post(() -> config.roomUpdateListener.onJoinedRoom(STATUS_ROOM_NOT_FOUND, null));
            return;
        }
        Participant participant = enter(client, config, room);
        post(() -> config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room));
        announce(room, participant);
    }

    /**
     * The callback is ignored and never told of delivery, unlike Play Games, which reports each
     * reliable message's status to it.
     */
    public synchronized int sendReliableMessage(GoogleApiClient client, Object callback, byte[] messageData,
            String roomId, String recipientParticipantId) {
        Participant sender = find(rooms.get(roomId), Games.Players.getCurrentPlayerId(client));
        final RoomConfig recipient = configs.get(recipientParticipantId);
        if (sender == null || recipient == null || recipient.messageReceivedListener == null) {
            return REAL_TIME_MESSAGE_FAILED;
        }
        final RealTimeMessage message = new RealTimeMessage(sender.getParticipantId(), messageData.clone());
        post(() -> recipient.messageReceivedListener.onRealTimeMessageReceived(message));
        return ++tokenCount;
    }

    public synchronized void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        final Room room = rooms.get(roomId);
        Participant leaving = find(room, Games.Players.getCurrentPlayerId(client));
        if (leaving != null) {
            synchronized (room.participants) {
                room.participants.remove(leaving);
            }
            leaving.setConnectedToRoom(false);
            configs.remove(leaving.getParticipantId());
            final List<String> left = Collections.singletonList(leaving.getParticipantId());
            for (Participant other : room.getParticipants()) {
                final RoomStatusUpdateListener status = configs.get(other.getParticipantId()).roomStatusUpdateListener;
                if (status != null) {
                    post(() -> status.onPeerLeft(room, left));
                }
            }
            if (room.participants.isEmpty()) {
                rooms.remove(roomId);
            }
        }
        post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
    }

    private Participant enter(GoogleApiClient client, RoomConfig config, Room room) {
        String playerId = Games.Players.getCurrentPlayerId(client);
        Participant participant = new Participant(room.getRoomId() + ":" + playerId, new Player(playerId));
        synchronized (room.participants) {
            room.participants.add(participant);
        }
        configs.put(participant.getParticipantId(), config);
        return participant;
    }

    private static Participant find(Room room, String playerId) {
        if (room != null) {
            for (Participant participant : room.getParticipants()) {
                if (participant.getPlayer().getPlayerId().equals(playerId)) {
                    return participant;
                }
            }
        }
        return null;
    }

    /**
     * With two or more participants in the room, tells each one of the peers connected to it: the
     * newcomer of everyone else, the others of the newcomer.
     */
    private void announce(final Room room, Participant newcomer) {
        List<Participant> participants = room.getParticipants();
        if (participants.size() < 2) {
            return;
        }
        for (Participant participant : participants) {
            final List<String> peers = new ArrayList<>();
            if (participant == newcomer) {
                for (Participant other : participants) {
                    if (other != newcomer) {
                        peers.add(other.getParticipantId());
                    }
                }
            } else {
                peers.add(newcomer.getParticipantId());
            }
            final RoomStatusUpdateListener status = configs.get(participant.getParticipantId()).roomStatusUpdateListener;
            if (status != null) {
                post(() -> status.onPeersConnected(room, peers));
            }
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
