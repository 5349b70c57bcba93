/*
 * Drives the math practice screens under Robolectric, with preferences and the database reset
 * before each test by RobolectricHost. One test opens each of the four operations from the home
 * screen's navigation drawer and checks the title and the score after a right and then a wrong
 * tap. The other test runs a two-minute multiplication round to its end and checks the result
 * dialog, the saved history row and the next round's top score. solve() reads the question label
 * and computes its answer, and answerButton() uses that answer to pick a right or wrong button.
 */
package com.cynono.teskoran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cynono.teskoran.database.AppPreferences;
import com.cynono.teskoran.database.DBOpenHelper;
import com.cynono.teskoran.database.HistoryTable;
import com.cynono.teskoran.home.Main2Activity;
import com.cynono.teskoran.home.PlayActivity;
import com.cynono.teskoran.home.ResultDialogFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Math practice rounds, opened from the drill screen's drawer.
 */
public class PracticeTest extends RobolectricHost {

    /**
     * These are the four choices that answerButton searches. Each question must show its answer on
     * exactly one of them.
     */
    private static final int[] ANSWER_BUTTONS = {R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD};

    /**
     * Expects the question as "a op b" with single spaces, so the operator is token 1. For
     * example, "12 x 3" gives 36.
     */
    private static int solve(String question) {
        String[] parts = question.split(" ");
        int a = Integer.parseInt(parts[0]);
        int b = Integer.parseInt(parts[2]);
        switch (parts[1]) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "x":
                return a * b;
            default:
                // Any operator other than +, - and x must be the division sign. The division must
                // also be exact, so "12 ÷ 4" gives 3 and the integer answer can match the button
                // text.
                assertEquals("\u00f7", parts[1]);
                assertEquals(0, a % b);
                return a / b;
        }
    }

    /** The one button that shows the answer, or one that does not. */
    private static View answerButton(PlayActivity activity, boolean right) {
        // The answer becomes a plain decimal string, and each button's text must equal it exactly.
        String answer = String.valueOf(solve(text(activity, R.id.txtQuestion)));
        ArrayList<View> matching = new ArrayList<>();
        View wrong = null;
        for (int id : ANSWER_BUTTONS) {
            if (text(activity, id).equals(answer)) {
                matching.add(activity.findViewById(id));
            } else {
                // Only the last non-matching button is kept. With exactly one match, as asserted
                // below, three buttons are wrong, so this is never null when it is returned.
                wrong = activity.findViewById(id);
            }
        }
        assertEquals(1, matching.size());
        return right ? matching.get(0) : wrong;
    }

    @Test
    public void eachOperationPutsItsAnswerOnOneButtonAndScoresRightAndWrong() throws Exception {
        // This is stored before open(), because open() runs setup() and so the screen's onCreate
        // reads it.
        AppPreferences.getInstance(app).putBoolean(Main2Activity.TAG_IS_FIRST_LAUNCH, false);
        Main2Activity main = open(Main2Activity.class, new Intent(app, Main2Activity.class)).get();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_addition, R.id.nav_subtraction, R.id.nav_multiplication, R.id.nav_division};
        int[] titles = {R.string.add, R.string.sub, R.string.mul, R.string.div};
        for (int i = 0; i < items.length; i++) {
            // Choosing a drawer item makes the home screen start PlayActivity. The started intent
            // is taken from the shadow and opened as a real screen with open().
            drawer.getMenu().performIdentifierAction(items[i], 0);
            PlayActivity round = (PlayActivity) open(shadowOf(main).getNextStartedActivity());
            assertEquals(app.getString(titles[i]), round.getTitle().toString());

            // A right tap must raise the new round's score to 10, and a wrong tap after it must
            // bring the score to 5.
            answerButton(round, true).performClick();
            assertEquals("10", text(round, R.id.txtScore));
            answerButton(round, false).performClick();
            assertEquals("5", text(round, R.id.txtScore));
        }
    }

    @Test
    public void roundOfTheChosenLengthEndsWithItsResultSavedAsTheNextTopScore() throws Exception {
        // Sets a round length of 2 minutes, so the clock starts at "02:00" and the saved duration
        // is 2.
        AppPreferences.getInstance(app).putInt(Main2Activity.TAG_TOTAL_TIME, 2);
        Intent intent = new Intent(app, PlayActivity.class).putExtra("op", PlayActivity.Operation.MUL);
        PlayActivity round = open(PlayActivity.class, intent).get();
        assertEquals("02:00", text(round, R.id.txtElapsed));
        // No earlier round of this length and operation is stored, so the top score starts at 0.
        assertEquals("TOP 0", text(round, R.id.txtTopScore));
        for (int i = 0; i < 3; i++) {
            answerButton(round, true).performClick();
        }

        // Lets 121 seconds of real time pass, one second past the round's length, so the app's
        // Timer can finish and show the result dialog. The three right taps give 3 × 10 = 30.
        runFor(121000);
        View result = ((ResultDialogFragment) round.getFragmentManager()
                .findFragmentByTag("fragment_result")).getView();
        assertEquals("Skor 30", text(result.findViewById(R.id.txtScore)));
        assertTrue(text(result.findViewById(R.id.txtDuration)).startsWith("Lama : 2Menit"));
        HistoryTable history = new HistoryTable(DBOpenHelper.getInstance(app));
        history.open();
        // The first row of queryAll is the round just played, the only round this test saves.
        HistoryTable.History saved = history.queryAll().get(0);
        assertEquals(2, saved.duration);
        assertEquals(30, saved.score);
        // The operation is stored as its enum ordinal, not by name.
        assertEquals(PlayActivity.Operation.MUL.ordinal(), saved.operation);

        result.findViewById(R.id.btnHome).performClick();
        assertTrue(round.isFinishing());
        // Reopens the round with the same intent, so the same length and operation apply. Its
        // top-score label must now read the 30 just saved.
        PlayActivity next = open(PlayActivity.class, intent).get();
        assertEquals("TOP 30", text(next, R.id.txtTopScore));
    }
}
