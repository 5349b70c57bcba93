/*
 * Drives the single-player drill screen as a user would, starting it each time from the manifest's
 * launch intent. Preferences and the database persist between launches within a test, which the
 * first-launch and play-length tests rely on. The timing tests advance the clock past session and
 * play boundaries and then read the stored sessions back from the database; the last tests follow
 * the options menu, the navigation drawer and the back and up actions to the screens they open.
 */
package com.cynono.teskoran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cynono.core.util.MainApplication;
import com.cynono.teskoran.database.AppPreferences;
import com.cynono.teskoran.database.DBOpenHelper;
import com.cynono.teskoran.database.PlayTable;
import com.cynono.teskoran.database.SessionTable;
import com.cynono.teskoran.home.AboutActivity;
import com.cynono.teskoran.home.Main2Activity;
import com.cynono.teskoran.model.Play;
import com.cynono.teskoran.model.Session;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The single-player drill screen, started as Android starts the app.
 */
public class DrillTest extends RobolectricHost {

    private Main2Activity launch() {
        // The cast also checks that the manifest's launch activity is Main2Activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (Main2Activity) open(Main2Activity.class, intent).get();
    }

    private static boolean keypadEnabled(Main2Activity activity) {
        // Keys 0 and 5 are sampled to stand for the whole keypad.
        return key(activity, 0).isEnabled() && key(activity, 5).isEnabled();
    }

    @Test
    public void launchShowsTheDrillAndTheInstructionsOnTheFirstLaunchOnly() {
        Main2Activity first = launch();
        assertTrue(first.getApplication() instanceof MainApplication);
        // The question is two single digits joined by " + ", such as "3 + 7".
        assertTrue(text(first, R.id.textQuestion).matches("\\d \\+ \\d"));
        // Before start is tapped, the keypad is disabled.
        assertFalse(key(first, 1).isEnabled());
        // The instruction dialog shows on the first launch only; the second launch in the same
        // test finding no dialog shows that the first-launch state was stored.
        assertNotNull(first.getFragmentManager().findFragmentByTag("dialog_instruction"));

        Main2Activity second = launch();
        assertNull(second.getFragmentManager().findFragmentByTag("dialog_instruction"));
    }

    @Test
    public void chosenPlayLengthIsShownAndKeptForTheNextLaunch() {
        Main2Activity activity = launch();
        activity.findViewById(R.id.btnDuration).performClick();
        // Index 4, the fifth entry, shows as "5 Min", and a fresh launch shows the same, so the
        // choice is stored.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("5 Min", text(activity, R.id.btnDuration));

        assertEquals("5 Min", text(launch(), R.id.btnDuration));
    }

    @Test
    public void drillCountsTheRightKeyPerSessionAndStopDisablesTheKeypad() throws Exception {
        Main2Activity activity = launch();
        activity.findViewById(R.id.btnStart).performClick();
        assertTrue(keypadEnabled(activity));
        // The same button toggles: after starting it reads Stop, and tapped again it reads Start.
        assertEquals(getString(R.string.stop), text(activity, R.id.btnStart));
        // The default length of one minute appears as 01:00, the form NumUtils.secondToMinute
        // gives for 60 seconds.
        assertEquals("01:00", text(activity, R.id.textElapse));

        // Two taps passed true and one passed false; the saved session counts only the two true
        // ones.
        tapKey(activity, true);
        tapKey(activity, false);
        tapKey(activity, true);
        // A 1-minute play saves its first session after 6 s.
        runFor(6700);
        assertNotEquals("01:00", text(activity, R.id.textElapse));
        ArrayList<Session> sessions = sessionsOfLastPlay();
        // Sessions are tenths of the play: 60 s / 10 = 6 s each, so at 6.7 s exactly one session
        // is stored, holding all three taps.
        assertEquals(1, sessions.size());
        assertEquals(2, sessions.get(0).getCorrectCount());

        activity.findViewById(R.id.btnStart).performClick();
        assertFalse(keypadEnabled(activity));
        assertEquals(getString(R.string.start), text(activity, R.id.btnStart));
    }

    @Test
    public void playRunsOutIntoTheResultDialogWithTenSavedSessions() throws Exception {
        Main2Activity activity = launch();
        activity.findViewById(R.id.btnStart).performClick();
        // Three true and two false taps, all inside the first session.
        for (int i = 0; i < 3; i++) {
            tapKey(activity, true);
        }
        tapKey(activity, false);
        tapKey(activity, false);
        // 61 s runs past the end of the 60 s play, so the keypad is disabled without a tap on
        // stop.
        runFor(61000);
        assertFalse(keypadEnabled(activity));
        // The result dialog waits 2 s for the stop sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The dialog fragment is found by its tag.
        DialogFragment result = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_result");
        View dialog = result.getView();
        // The labels are Indonesian: Benar means correct, Salah incorrect, Waktu time.
        assertEquals("Benar : 3", text(dialog.findViewById(R.id.txtCorrect)));
        assertEquals("Salah : 2", text(dialog.findViewById(R.id.txtIncorrect)));
        assertEquals("Total : 5", text(dialog.findViewById(R.id.txtTotal)));
        assertEquals("Waktu : 1 Menit", text(dialog.findViewById(R.id.txtTime)));
        // With 5 answers in 1 minute, the achievement reads 5.0.
        assertTrue(text(dialog.findViewById(R.id.txtLevel)).startsWith("Pencapaian : 5.0"));
        // Accuracy is 3 correct out of 5 answers, 60.0.
        assertTrue(text(dialog.findViewById(R.id.txtAccuracy)).startsWith("Akurasi : 60.0"));
        // The score equals the 3 correct answers.
        assertEquals("Score : 3", text(dialog.findViewById(R.id.txtScore)));

        ArrayList<Session> sessions = sessionsOfLastPlay();
        // All ten sessions are stored even though every tap fell in the first; the other nine have
        // zero correct and ids 2 to 10.
        assertEquals(10, sessions.size());
        assertEquals(3, sessions.get(0).getCorrectCount());
        for (int i = 1; i < 10; i++) {
            assertEquals(0, sessions.get(i).getCorrectCount());
            assertEquals(i + 1, sessions.get(i).getId());
        }

        // The chart button hands the play on to ResultActivity.
        dialog.findViewById(R.id.btnChart).performClick();
        Intent chart = shadowOf(activity).getNextStartedActivity();
        Play play = chart.getParcelableExtra(Main2Activity.TAG_PLAY);
        // The handed-on play carries the stored play's id and a session time of 6 s, a tenth of
        // the 60 s play.
        assertEquals(sessions.get(0).getPlayId(), play.getId());
        assertEquals(6, play.getSessionTime());
        // The score extra matches the dialog's score of 3.
        assertEquals(3, chart.getIntExtra(Main2Activity.TAG_SCORE, -1));
    }

    @Test
    public void optionsMenuOpensAboutRatesAndSharesTheApp() throws Exception {
        Main2Activity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        AboutActivity about = (AboutActivity) open(shadowOf(activity).getNextStartedActivity());
        // The app name and version joined by a space, as AboutActivity builds it.
        assertEquals("Tes Koran 2.8", text(about, R.id.textAbout));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // Rate opens a market URI for the app's own package.
        assertEquals("market://details?id=com.cynono.teskoran",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text names the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.cynono.teskoran"));
    }

    @Test
    public void backAndUpCloseTheScreensWhenNoRewardedVideoIsLoaded() throws Exception {
        // Marking the first launch as done beforehand keeps the instruction dialog from opening on
        // this launch.
        AppPreferences.getInstance(app).putBoolean(Main2Activity.TAG_IS_FIRST_LAUNCH, false);
        Main2Activity activity = launch();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_subtraction, 0);
        android.app.Activity practice = open(shadowOf(activity).getNextStartedActivity());

        // Up finishes the practice screen, and back finishes the drill screen, each with nothing
        // shown in between.
        shadowOf(practice).clickMenuItem(android.R.id.home);
        assertTrue(practice.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private String getString(int id) {
        return app.getString(id);
    }

    private ArrayList<Session> sessionsOfLastPlay() {
        // Takes the last play in getAllPlays as the newest; an empty table throws here, and the
        // tests depend on the list ending with the play just made.
        DBOpenHelper helper = DBOpenHelper.getInstance(app);
        PlayTable plays = new PlayTable(helper);
        plays.open();
        ArrayList<Play> all = plays.getAllPlays();
        SessionTable sessions = new SessionTable(helper);
        sessions.open();
        return sessions.getAllByPlayId(all.get(all.size() - 1).getId());
    }
}
