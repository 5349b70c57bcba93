/*
 * Stand-in for Google Play Games' screen result codes (no game server here).
 */
package com.google.android.gms.games;

public class GamesActivityResultCodes {

    // The waiting room's result when the player chose to leave the room.
    public static final int RESULT_LEFT_ROOM = 10005;
}
