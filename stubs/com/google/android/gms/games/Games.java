/*
 * Stand-in for Google Play Games services (no game server here): the entry points the screens
 * use, all working in this process only.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.realtime.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {

    public static final String API = "games";
    public static final String SCOPE_GAMES = "games";
    public static final String EXTRA_PLAYER_IDS = "player_ids";

    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
    public static final Invitations Invitations = new Invitations();
    public static final Players Players = new Players();
}
