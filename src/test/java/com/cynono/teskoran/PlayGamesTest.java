/*
 * Drives the three screens that need a Play Games connection: score submission, the leaderboard
 * list and the two-player duel. openSignedOut opens a screen and asserts that its first connect
 * attempt started the sign-in screen with request code 9001, and returnFromSignIn then completes
 * that sign-in so the signed-in views appear. The cancel test clears the client's static signedIn
 * flag so the account stays signed out, and the duel test runs two instances of the duel screen at
 * once so they can match and exchange counts.
 */
package com.cynono.teskoran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cynono.core.ui.CekListViewAdapter;
import com.cynono.teskoran.home.MultiplePlayerActivity;
import com.cynono.teskoran.leaderboard.LeaderboardActivity;
import com.cynono.teskoran.submit.SubmitActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens behind the Play Games sign-in: submit, leaderboards and the duel.
 */
public class PlayGamesTest extends RobolectricHost {

    /**
     * The request code the screens must use when they start the sign-in screen.
     */
    private static final int RC_SIGN_IN = 9001;

    /** Opens the screen; its first connect fails and starts the sign-in screen. */
    private <T extends Activity> ActivityController<T> openSignedOut(Class<T> screen, Intent intent) {
        ActivityController<T> controller = open(screen, intent);
        // Only the next activity started for a result is checked, and it must carry the sign-in
        // action.
        ShadowActivity.IntentForResult signIn = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(RC_SIGN_IN, signIn.requestCode);
        return controller;
    }

    @Test
    public void submitSignsInStoresTheScoreAndOpensThatLengthsBoard() {
        // The score and length travel as the literal keys "score" and "total_time"; a total_time
        // of 5 gives the "5 minutes" text.
        Intent intent = new Intent(app, SubmitActivity.class).putExtra("score", 42).putExtra("total_time", 5);
        ActivityController<SubmitActivity> controller = openSignedOut(SubmitActivity.class, intent);
        SubmitActivity activity = controller.get();
        // The submit button stays hidden until the sign-in returns.
        assertEquals(View.GONE, activity.findViewById(R.id.btnSubmit).getVisibility());
        assertEquals("Your 5 minutes score is", text(activity, R.id.textDesc));

        returnFromSignIn(controller);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSubmit).getVisibility());
        activity.findViewById(R.id.btnSubmit).performClick();
        // The toast is checked after idle(), so the submit's result handling has had a chance to
        // run.
        idle();
        assertEquals("Submit Score Success", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnLeaderboard).performClick();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        // The board is started with the play length, 5, as its request code, along with the
        // 5-minute board id and the submitted 42 as a long score extra.
        assertEquals(5, board.requestCode);
        assertEquals(app.getString(R.string.leaderboard_5_minute),
                board.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        assertEquals(42L, board.intent.getLongExtra(Leaderboards.EXTRA_SCORE, -1));
    }

    @Test
    public void leaderboardsListSixtyLengthsAndEachRowOpensItsBoard() {
        ActivityController<LeaderboardActivity> controller =
                openSignedOut(LeaderboardActivity.class, new Intent(app, LeaderboardActivity.class));
        LeaderboardActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.listLeaderboard);
        // The list stays hidden until the player is signed in.
        assertEquals(View.GONE, list.getVisibility());

        returnFromSignIn(controller);
        assertEquals(View.VISIBLE, list.getVisibility());
        CekListViewAdapter adapter = (CekListViewAdapter) list.getAdapter();
        // There are 60 rows, one for each length from 1 to 60 minutes; rows are built from the
        // adapter with no view to reuse.
        assertEquals(60, adapter.getCount());
        assertEquals("1 Minutes", text(adapter.getView(0, null, list)));
        assertEquals("60 Minutes", text(adapter.getView(59, null, list)));

        shadowOf(list).performItemClick(59);
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        // Row 59, the 60-minute row, opens its board with request code 60: the request code is the
        // row's number of minutes.
        assertEquals(60, board.requestCode);
        assertEquals(app.getString(R.string.leaderboard_60_minute),
                board.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        // Back on the screen, a row tapped before the client has connected again opens nothing.
        controller.pause().stop().restart().start();
        // This tap comes before resume, so the client has not connected again and nothing is
        // started.
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        controller.resume();
        idle();
        shadowOf(list).performItemClick(0);
        // After resume and idle(), row 0 opens the 1-minute board with request code 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signInButtonStartsTheSignInAgainAfterTheSignInScreenWasCancelled() throws Exception {
        // Each screen has its own sign-in button id, so the same check runs three times with
        // different ids.
        signInCancelledThenTapped(SubmitActivity.class, R.id.sign_in_button);
        signInCancelledThenTapped(LeaderboardActivity.class, R.id.btnSignin);
        signInCancelledThenTapped(MultiplePlayerActivity.class, R.id.btnSignin);
    }

    private void signInCancelledThenTapped(Class<? extends Activity> screen, int signInButton) throws Exception {
        // Cleared before each screen opens, so its first connect fails and starts the sign-in,
        // whatever the screen before left in the static.
        setStatic(GoogleApiClient.class, "signedIn", false);
        ActivityController<? extends Activity> controller = openSignedOut(screen, new Intent(app, screen));
        Activity activity = controller.get();
        // The player backs out of the sign-in screen, so the account stays signed out.
        setStatic(GoogleApiClient.class, "signedIn", false);
        // The screen is taken through stop and start, as when the sign-in screen covers it, before
        // the cancelled result is delivered.
        controller.pause().stop().restart().start();
        shadowOf(activity).receiveResult(new Intent(GoogleApiClient.ACTION_SIGN_IN), Activity.RESULT_CANCELED, null);
        controller.resume();
        idle();
        // After a cancel the screen does not start the sign-in again on its own.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Only a tap on the screen's sign-in button starts it again.
        activity.findViewById(signInButton).performClick();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());
    }

    @Test
    public void duelQuickMatchesRacesRanksAndLeaves() throws Exception {
        ActivityController<MultiplePlayerActivity> first =
                openSignedOut(MultiplePlayerActivity.class, new Intent(app, MultiplePlayerActivity.class));
        returnFromSignIn(first);
        MultiplePlayerActivity a = first.get();
        // The second player is opened plainly, without checking its first started intent.
        MultiplePlayerActivity b = open(MultiplePlayerActivity.class, new Intent(app, MultiplePlayerActivity.class)).get();

        // Both players tap start in turn, with idle() between, and each screen then lists two
        // rows, one per player.
        a.findViewById(R.id.btnStart).performClick();
        idle();
        b.findViewById(R.id.btnStart).performClick();
        idle();
        LinearLayout rowsOfA = (LinearLayout) a.findViewById(R.id.layoutPlayers);
        assertEquals(2, rowsOfA.getChildCount());
        assertEquals(2, ((LinearLayout) b.findViewById(R.id.layoutPlayers)).getChildCount());
        // Once matched, both keypads are enabled.
        assertTrue(key(a, 0).isEnabled() && key(b, 0).isEnabled());

        for (int i = 0; i < 3; i++) {
            tapKey(b, true);
        }
        // The waiting room closes after the game has started: the game goes on.
        ShadowActivity.IntentForResult waitingRoom = shadowOf(b).getNextStartedActivityForResult();
        // Closing the waiting room with RESULT_OK after the game has begun leaves the match
        // running.
        shadowOf(b).receiveResult(waitingRoom.intent, Activity.RESULT_OK, null);
        // Counts are broadcast every 20 s.
        runFor(21000);
        View leader = rowsOfA.getChildAt(0);
        View other = rowsOfA.getChildAt(1);
        // The row order is not fixed, so the row whose name starts with "Me" is treated as a's own
        // row and the other one as b's.
        if (text(leader.findViewById(R.id.textName)).startsWith("Me")) {
            leader = rowsOfA.getChildAt(1);
            other = rowsOfA.getChildAt(0);
        }
        // b's row shows its three correct taps in brackets and ranks first, and a ranks second.
        assertTrue(text(leader.findViewById(R.id.textName)).endsWith("(3)"));
        assertEquals("1", text(leader.findViewById(R.id.textOrder)));
        assertEquals("2", text(other.findViewById(R.id.textOrder)));

        // Tapping start again during a match asks to leave; confirming clears the player rows,
        // resets the button to Start and disables the keypad, and this is checked for each player
        // in turn.
        for (MultiplePlayerActivity player : new MultiplePlayerActivity[]{a, b}) {
            player.findViewById(R.id.btnStart).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(0, ((LinearLayout) player.findViewById(R.id.layoutPlayers)).getChildCount());
            assertEquals("Start", text(player, R.id.btnStart));
            assertTrue(!key(player, 0).isEnabled());
        }
    }
}
