/*
 * Stand-in for Google Play Games' leaderboards (no game server here): each board keeps its best
 * submitted score in this process, and its screen (the host's, not rebuilt) is opened by an
 * intent that names the board.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_SCORE = "score";

    private final Map<String, Long> bestScores = new HashMap<>();

    public interface SubmitScoreResult {
        Status getStatus();
    }

    public synchronized PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client,
            String leaderboardId, long score) {
        final Status status;
        if (client.isConnected()) {
            Long best = bestScores.get(leaderboardId);
            bestScores.put(leaderboardId, best == null ? score : Math.max(best, score));
            status = new Status(CommonStatusCodes.SUCCESS);
        } else {
            status = new Status(CommonStatusCodes.SIGN_IN_REQUIRED);
        }
        return new PendingResult<SubmitScoreResult>(() -> status);
    }

    /**
     * The board's screen, with the board's best score when one was submitted. The client must be
     * connected.
     */
    public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (bestScores.containsKey(leaderboardId)) {
            intent.putExtra(EXTRA_SCORE, bestScores.get(leaderboardId).longValue());
        }
        return intent;
    }
}
