/*
 * Stand-in for Google Play Games' status codes (no game server here).
 */
package com.google.android.gms.games;

public class GamesStatusCodes {

    public static final int STATUS_OK = 0;
}
