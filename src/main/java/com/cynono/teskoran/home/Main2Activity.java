/*
 * Runs the single-player addition drill: each question is two random digits, and the player taps
 * the button showing the last digit of their sum. Start enables the answer buttons, inserts a Play
 * row and creates one Timer that drives both the per-second countdown and the periodic Session
 * rows of correct taps; stop disables the buttons and cancels that Timer. When the countdown
 * reaches zero, the play ends and the result dialog appears two seconds later with a
 * congratulation sound. The activity also hosts a navigation drawer to the other modes, banner,
 * interstitial and rewarded video ads, a duration choice kept in AppPreferences, and rate and
 * share actions.
 */
package com.cynono.teskoran.home;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cynono.core.util.MainApplication;
import com.cynono.teskoran.R;
import com.cynono.teskoran.activities.ResultActivity;
import com.cynono.teskoran.database.AppPreferences;
import com.cynono.teskoran.database.DBOpenHelper;
import com.cynono.teskoran.database.PlayTable;
import com.cynono.teskoran.database.SessionTable;
import com.cynono.teskoran.leaderboard.LeaderboardActivity;
import com.cynono.teskoran.model.Play;
import com.cynono.teskoran.model.Session;
import com.cynono.teskoran.util.NumUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.navigation.NavigationView;

import java.util.Timer;
import java.util.TimerTask;

public class Main2Activity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        RewardedVideoAdListener {

    /**
     * Preference key, read with default true so the instruction dialog shows only until initData
     * first writes false.
     */
    public static final String TAG_IS_FIRST_LAUNCH = "is_first_launch";

    /**
     * Extra keys used by showChartActivity; TAG_TOTAL_TIME is also the preference key for the
     * chosen duration in minutes.
     */
    public static final String TAG_PLAY = "play";
    public static final String TAG_SCORE = "score";
    public static final String TAG_IS_TOP_SCORE = "is_top_score";
    public static final String TAG_TOTAL_TIME = "total_time";

    /**
     * Created along with the activity on the main thread, so runnables the Timer thread posts here
     * run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private DBOpenHelper dbHelper;
    private PlayTable playTable;
    private SessionTable sessionTable;
    /**
     * One Timer per play, created in setElapseTime and shared by the session task from
     * scheduleSession; stopPlay cancels it.
     */
    private Timer timer;
    /**
     * Holds the latest stop sound player; each playStopSound call replaces it with a new one.
     */
    private MediaPlayer mMediaPlayer;
    private InterstitialAd interstitialAd;
    private TableLayout tableLayout;
    private Button btnStart;
    private Button btnDuration;
    private TextView textElapse, textQuestion;
    private AdView mAdView;

    private AppPreferences appPref;
    /**
     * Play length in minutes, 1 to 60, loaded from preferences with default 1.
     */
    private int totalTime = 0;
    /**
     * Countdown in seconds, set to totalTime * 60 at start and decremented once per second on the
     * UI thread.
     */
    private int remainingSecs = 0;
    private boolean isPlaying = false;
    /**
     * Sum of the current question; only its last digit is compared with the tapped button's tag.
     */
    private int answer = 0;

    private Play currentPlay;
    private Session currentSession;

    /**
     * Session number stored as each Session's id, restarting at 1 for every play.
     */
    private int sessionCount = 0;
    /**
     * Correct taps since the last session row; the timer task writes and clears it under the
     * activity's lock.
     */
    private int sessionCorrectCount = 0;
    private int totalCorrectCount = 0;

    private int totalIncorrectCount = 0;
    /**
     * Session length in seconds, totalTime * 6, so each play splits into sessions a tenth of its
     * length.
     */
    private int sessionTime;

    /**
     * Answer-sound players are remade in startPlay; the result sound player is remade in
     * showScoreDialog.
     */
    private MediaPlayer mediaRight, mediaWrong, mediaCongrats;
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Tes Koran");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Order matters: initData and initEvent use the views found by initLayout, and setQuestion
        // colours buttons in the same reading order that initEvent tags them.
        initLayout();
        initData();
        initEvent();

        setQuestion();

        loadAdMob();
        requestNewInterstitial();


        // Use an activity context to get the rewarded video instance.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives the rewarded video callbacks; closing the video finishes it, see
        // onRewardedVideoAdClosed.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }

    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(
                getString(R.string.ad_unit_id_rewarded_video2),
                new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        // The rewarded video instance is told of each lifecycle change, as in onPause and
        // onDestroy.
        rewardedVideoAd.resume(this);
        super.onResume();

        // Cuts the result sound short if it is still playing when the screen returns, and frees
        // its player either way.
        if (mediaCongrats != null) {
            if (mediaCongrats.isPlaying()) {
                mediaCongrats.stop();
            }
            mediaCongrats.release();
            mediaCongrats = null;
        }

    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // Frees the last play's answer-sound players; the result sound is freed in onResume and
        // the stop sound in onPause.
        if (mediaRight != null) {
            mediaRight.release();
        }
        if (mediaWrong != null) {
            mediaWrong.release();
        }
    }

    @Override
    protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
        if (mMediaPlayer != null) {
            // The reference is dropped as well so a later pause skips it.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void initLayout() {
        mAdView = (AdView) findViewById(R.id.adview_home);
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);
        textElapse = (TextView) findViewById(R.id.textElapse);
        textQuestion = (TextView) findViewById(R.id.textQuestion);
        btnDuration = (Button) findViewById(R.id.btnDuration);
        btnStart = (Button) findViewById(R.id.btnStart);
    }

    private void initData() {
        appPref = AppPreferences.getInstance(getApplicationContext());

        // The default true means only the first launch sees the dialog; the flag is set false
        // right after, whether it was shown or not.
        if (appPref.getBoolean(TAG_IS_FIRST_LAUNCH, true)) {
            showInstructionDialog();
        }

        appPref.putBoolean(TAG_IS_FIRST_LAUNCH, false);
        // A stored 3, for example, gives remainingSecs 180 and the label "3 Min".
        totalTime = appPref.getInt(TAG_TOTAL_TIME, 1);
        remainingSecs = totalTime * 60;
        btnDuration.setText(totalTime + " Min");
        // Both tables share the one helper and are opened here, before startPlay inserts any row.
        dbHelper = DBOpenHelper.getInstance(this);
        playTable = new PlayTable(dbHelper);
        playTable.open();
        sessionTable = new SessionTable(dbHelper);
        sessionTable.open();

        final Tracker tracker = ((MainApplication) getApplication())
                .getTracker(MainApplication.TrackerName.APP_TRACKER);
        // Without a tracker the screen-view hit is skipped.
        if (tracker != null) {
            tracker.setScreenName("Home Screen");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }

    }

    private View.OnClickListener onNumClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the digit 0 to 9 set in initEvent.
            int numClicked = (Integer) v.getTag();
            // Only the last digit counts: for 7 + 8 the answer is 15 and the button tagged 5 is
            // right.
            if (answer % 10 == numClicked) {
                // Locked against the session task, which reads and clears the count on the
                // timer's thread.
                synchronized (Main2Activity.this) {
                    sessionCorrectCount++;
                }
                // Total counts are only changed on the UI thread, so they take no lock.
                totalCorrectCount++;
                playCorrectSound();
            } else {
                totalIncorrectCount++;
                playInCorrectSound();
            }
            // Every tap, right or wrong, brings a new question.
            setQuestion();
        }
    };

    private void initEvent() {

        // Buttons are numbered 1..9 then 0, in reading order
        int numVal = 0;
        // Each child of the table must be a TableRow holding Buttons, or the casts throw.
        int rowCount = tableLayout.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            int colCount = row.getChildCount();
            for (int j = 0; j < colCount; j++) {

                numVal++;
                // After 9 the counter wraps to 0, so the tenth button is tagged 0 and an eleventh
                // would get 1 again.
                if (numVal > 9) {
                    numVal = 0;
                }
                Button btn = (Button) row.getChildAt(j);
                // Buttons start disabled and only startPlay enables them, which also makes sure
                // mediaRight and mediaWrong exist before a tap plays them.
                btn.setEnabled(false);
                btn.setTag(new Integer(numVal));
                btn.setOnClickListener(onNumClicked);
            }
        }

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button toggles between starting and stopping, decided by isPlaying.
                if (!isPlaying) {
                    startPlay();
                } else {
                    stopPlay();
                }
            }
        });

        btnDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the zero-based index of the current duration, so 5 minutes preselects
                // index 4.
                showDurationOptions(totalTime - 1);
            }
        });

    }

    /**
     * Draws a new question and recolours the buttons: the one whose tag equals the last digit of
     * the sum gets selector_right, the rest selector_wrong. For 6 + 9 = 15 the button tagged 5 is
     * marked. The walk must count buttons exactly as initEvent tags them.
     */
    private void setQuestion() {
        int firstNum, secondNum;

        firstNum = NumUtils.getRandomInRange(1, 9);
        secondNum = NumUtils.getRandomInRange(1, 9);
        answer = firstNum + secondNum;
        int ansLastDigit = answer % 10;
        int numVal = 0;
        int rowCount = tableLayout.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            int colCount = row.getChildCount();
            for (int j = 0; j < colCount; j++) {
                numVal++;
                if (numVal > 9) {
                    numVal = 0;
                }
                Button btn = (Button) row.getChildAt(j);
                if (ansLastDigit == numVal) {
                    // setBackground exists from Jelly Bean on; older versions take
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_right));
                    } else {
                        btn.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_right));
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                    } else {
                        btn.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                    }
                }
            }
        }

        textQuestion.setText(firstNum + " + " + secondNum);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends a running play and cancels its timer.
        stopPlay();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; otherwise a loaded rewarded video is shown in place of
        // leaving, and the activity finishes once that video closes.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            goToAbout();
            return true;
        } else if (id == R.id.action_rate) {
            rateApp();
            return true;
        } else if (id == R.id.action_share) {
            shareApp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void goToAbout() {
        Intent intent = new Intent(Main2Activity.this, AboutActivity.class);
        startActivity(intent);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The single-player item only closes the drawer.
        if (id == R.id.nav_single_player) {

        } else if (id == R.id.nav_multiple_player) {
            goToMultiplePlayerActivity();
        } else if (id == R.id.nav_leaderboards) {
            goToLeaderboardActivity();
        } else if (id == R.id.nav_addition) {
            goToMathActivity(PlayActivity.Operation.ADD);
        } else if (id == R.id.nav_subtraction) {
            goToMathActivity(PlayActivity.Operation.SUB);
        } else if (id == R.id.nav_multiplication) {
            goToMathActivity(PlayActivity.Operation.MUL);
        } else if (id == R.id.nav_division) {
            goToMathActivity(PlayActivity.Operation.DIV);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    private void goToMathActivity(PlayActivity.Operation op) {

        Intent intent = new Intent(Main2Activity.this, PlayActivity.class);
        // The chosen operation reaches PlayActivity under the extra key "op".
        intent.putExtra("op", op);
        startActivity(intent);

    }

    /**
     * Creates the play's Timer, ticking every second after a one-second delay. Each tick posts to
     * handler so the countdown and its label change on the UI thread. When remainingSecs reaches 0
     * the play stops and the result dialog follows.
     */
    private void setElapseTime() {

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        remainingSecs--;
                        textElapse.setText(NumUtils.secondToMinute(remainingSecs));

                        if (remainingSecs == 0) {
                            playStopSound();
                            stopPlay();
                            // The dialog is posted 2000 ms after the stop, once the stop sound has
                            // started.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The score given is the correct-tap total; incorrect taps
                                    // travel separately in the dialog's arguments.
                                    showScoreDialog(totalCorrectCount);
                                }
                            }, 2000);
                        }

                    }
                });
            }
        }, 1000, 1000);

    }

    /**
     * Starts a play: new answer sounds, hidden action bar, a new banner request, enabled buttons,
     * zeroed totals, the countdown, a new Play row and the session task.
     */
    private void startPlay() {
        isPlaying = true;

        // The last play's players are released before new ones are made.
        if (mediaRight != null) {
            mediaRight.release();
        }
        if (mediaWrong != null) {
            mediaWrong.release();
        }
        mediaRight = MediaPlayer.create(this, R.raw.right);
        mediaWrong = MediaPlayer.create(this, R.raw.wrong);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        loadAdMob();

        int numVal = 0;
        int rowCount = tableLayout.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            int colCount = row.getChildCount();
            for (int j = 0; j < colCount; j++) {
                numVal++;
                if (numVal > 9) {
                    numVal = 0;
                }
                Button btn = (Button) row.getChildAt(j);
                btn.setEnabled(true);
            }
        }

        // Totals reset per play; sessionCorrectCount resets in scheduleSession.
        totalCorrectCount = 0;
        totalIncorrectCount = 0;

        btnStart.setText(getString(R.string.stop));
        // Keeps the duration fixed for the whole play.
        btnDuration.setEnabled(false);
        remainingSecs = totalTime * 60;
        textElapse.setText(NumUtils.secondToMinute(remainingSecs));
        // Must run before scheduleSession, which schedules onto the Timer created here.
        setElapseTime();

        currentPlay = new Play();
        // For example, 1 minute gives 6-second sessions and 10 minutes gives 60-second sessions.
        sessionTime = totalTime * 6;
        currentPlay.setSessionTime(sessionTime);
        currentPlay.setTotalTime(totalTime);
        // insertNew returns the new row id, kept on the Play so session rows can point to it.
        long playId = playTable.insertNew(currentPlay);
        currentPlay.setId(playId);

        scheduleSession();

        setQuestion();

    }

    /**
     * Ends a play: shows the action bar, disables the answer buttons, zeroes the countdown,
     * re-enables the duration button and cancels the shared Timer, stopping both the countdown and
     * the session task. onStop calls it even with no play running, when timer may be null or
     * already cancelled; cancel and purge on a cancelled Timer have no further effect.
     */
    private void stopPlay() {
        isPlaying = false;

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        int numVal = 0;
        int rowCount = tableLayout.getChildCount();
        for (int i = 0; i < rowCount; i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            int colCount = row.getChildCount();
            for (int j = 0; j < colCount; j++) {
                numVal++;
                if (numVal > 9) {
                    numVal = 0;
                }
                Button btn = (Button) row.getChildAt(j);
                btn.setEnabled(false);
            }
        }

        // startPlay sets remainingSecs again from totalTime, so this zero only holds while
        // stopped.
        remainingSecs = 0;
        btnDuration.setEnabled(true);

        btnStart.setText(getString(R.string.start));
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Lists 1 to 60 minutes, where list index i stands for i + 1 minutes. Picking index 9 stores
     * 10, sets remainingSecs to 600 and labels the button "10 Min".
     */
    private void showDurationOptions(int selected) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Duration");
        final CharSequence[] charSequences = new CharSequence[60];
        for (int i = 0; i < 60; i++) {
            charSequences[i] = (i + 1) + " Min";
        }

        builder.setSingleChoiceItems(charSequences, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                appPref.putInt(TAG_TOTAL_TIME, which + 1);
                totalTime = which + 1;
                remainingSecs = totalTime * 60;
                btnDuration.setText(charSequences[which]);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Schedules the session task on the play's Timer every sessionTime seconds, first one interval
     * after start. Each run writes a Session with this play's id, the session number and the
     * correct taps since the last run, then bumps the number and clears the count under the lock
     * the tap handler uses. timer and currentPlay must already be set by startPlay.
     */
    private void scheduleSession() {
        // The stop sound also marks the start of each play.
        playStopSound();
        sessionCount = 1;
        sessionCorrectCount = 0;
        // Store the correct count of each session when it ends
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (Main2Activity.this) {
                    currentSession = new Session();
                    currentSession.setPlayId(currentPlay.getId());
                    currentSession.setCorrectCount(sessionCorrectCount);
                    currentSession.setId(sessionCount);
                    sessionTable.insertNew(currentSession);
                    sessionCount++;
                    sessionCorrectCount = 0;
                }
            }
        };

        // sessionTime * 1000 turns seconds into the milliseconds Timer expects; 60 minutes gives
        // 360000.
        timer.scheduleAtFixedRate(timerTask, sessionTime * 1000, sessionTime * 1000);
    }


    /**
     * Shows the result dialog under the tag dialog_result, removing any earlier one first and
     * adding the transaction to the back stack. Its arguments carry the correct and incorrect
     * totals, the duration in minutes and the score.
     */
    private void showScoreDialog(int score) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog_result");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ResultDialog resultDialog = new ResultDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("total_correct_count", totalCorrectCount);
        bundle.putInt("total_incorrect_count", totalIncorrectCount);
        bundle.putInt("total_time", totalTime);
        bundle.putInt("score", score);
        resultDialog.setArguments(bundle);

        resultDialog.show(ft, "dialog_result");
        // The player is kept in mediaCongrats so onResume can stop it. The last play's player is
        // released first.
        if (mediaCongrats != null) {
            mediaCongrats.release();
        }
        mediaCongrats = MediaPlayer.create(this, R.raw.congrats);
        mediaCongrats.start();
    }

    /**
     * Opens ResultActivity with the current Play, the given score, a false top-score flag and the
     * duration; currentPlay stays null until a play has started.
     */
    public void showChartActivity(int score) {
        Intent intent = new Intent(Main2Activity.this, ResultActivity.class);

        intent.putExtra(TAG_PLAY, currentPlay);
        intent.putExtra(TAG_SCORE, score);
        intent.putExtra(TAG_IS_TOP_SCORE, false);
        intent.putExtra(TAG_TOTAL_TIME, totalTime);

        startActivity(intent);
    }

    private void goToMultiplePlayerActivity() {
        Intent intent = new Intent(Main2Activity.this, MultiplePlayerActivity.class);
        startActivity(intent);
    }

    private void goToLeaderboardActivity() {
        Intent intent = new Intent(Main2Activity.this, LeaderboardActivity.class);
        startActivity(intent);
    }

    private void rateApp() {
        // Tries the store app through the market: scheme; if no app handles it,
        // ActivityNotFoundException falls back to the store's web page.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    private void shareApp() {
        // Sends a fixed text with the store link through the system chooser.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app: https://play.google.com/store/apps/details?id=com.cynono.teskoran");
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, "Share link"));
    }

    /**
     * Requests a banner with the keyword "game"; runs at creation and at every start, so each play
     * gets a fresh request.
     */
    private void loadAdMob() {
        mAdView.setAdListener(new AdListener() {

            public void onAdLoaded() {
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addKeyword("game");
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Removes any earlier dialog_instruction fragment in the same transaction before showing a new
     * one.
     */
    private void showInstructionDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag(
                "dialog_instruction");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        InstructionDialogFragment instructionDialogFragment = new InstructionDialogFragment();
        instructionDialogFragment.show(ft, "dialog_instruction");
    }

    /**
     * If the right sound is still playing, its player is stopped, released and made anew so rapid
     * correct taps restart it from the beginning; otherwise the existing player is started again.
     */
    private void playCorrectSound() {
        if (mediaRight.isPlaying()) {
            mediaRight.stop();
            mediaRight.release();
            mediaRight = MediaPlayer.create(this, R.raw.right);
            mediaRight.start();
        } else {
            mediaRight.start();
        }
    }

    /**
     * Same as playCorrectSound, for the wrong-answer player.
     */
    private void playInCorrectSound() {
        if (mediaWrong.isPlaying()) {
            mediaWrong.stop();
            mediaWrong.release();
            mediaWrong = MediaPlayer.create(this, R.raw.wrong);
            mediaWrong.start();
        } else {
            mediaWrong.start();
        }
    }

    /**
     * Makes a new player on each call; a fresh player isn't playing yet, so start() runs. On
     * completion the player resets and releases itself.
     */
    private void playStopSound() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.success);
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        } else {
            mMediaPlayer.stop();
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        });
    }

    /**
     * Builds an interstitial for the set unit id and starts loading it with a plain request; its
     * onAdLoaded does nothing.
     */
    private void requestNewInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // Finishing here completes the back press that showed the video in onBackPressed.
        finish();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
