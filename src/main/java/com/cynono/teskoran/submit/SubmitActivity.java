/*
 * Shows a score and a length in minutes received through the launching intent, posts the score to
 * the Google Play Games leaderboard chosen by that length, and opens that leaderboard. The client
 * is built in onCreate, connected in onStart and disconnected in onStop. onConnected shows the
 * submit and leaderboard buttons and hides the sign-in button. onConnectionFailed does the reverse
 * and may start a sign-in resolution, whose outcome comes back through onActivityResult. Three
 * boolean fields decide when a failure starts that resolution. onCreate runs initLayout, then
 * initData, then initEvent, because each one uses what the one before it set.
 */
package com.cynono.teskoran.submit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.cynono.teskoran.R;
import com.cynono.teskoran.util.BaseGameUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * The activity implements both connection listener interfaces and registers itself with the client
 * in onCreate. Connection events therefore arrive at onConnected, onConnectionSuspended and
 * onConnectionFailed below, not at separate listener objects.
 */
public class SubmitActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    /**
     * Assigned in initLayout from the activity_submit layout and null until then. initData and
     * initEvent must run after initLayout, or their setText and setOnClickListener calls have no
     * view to act on.
     */
    private TextView txtDesc, txtScore;
    /**
     * Their click handlers are attached in initEvent. Their visibility is switched by onConnected,
     * which shows them, and by onConnectionFailed, which hides them.
     */
    private Button btnSubmit, btnLeaderboard;
    /**
     * Shown after a handled connection failure and hidden once the client connects. Tapping it
     * sets mSignInClicked and connects again.
     */
    private SignInButton signInButton;

    //global variable
    private int score;
    /**
     * Read once in initData from the intent extras. totalTime picks the leaderboard in both button
     * handlers and is also passed as the request code when a leaderboard is opened. score is
     * submitted as it was received.
     */
    private int totalTime;

    //google play
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the sign-in resolution, given to the helper in onConnectionFailed and
     * compared in onActivityResult. It lies outside the range 1 to 60, so the results of
     * leaderboard screens, which use totalTime as their code, never match it.
     */
    private static int RC_SIGN_IN = 9001;
    /**
     * True while a sign-in resolution is in progress. While it is set, onConnectionFailed returns
     * at once, so failures that arrive meanwhile neither start a second flow nor change the
     * buttons. It is cleared in onActivityResult for RC_SIGN_IN, or right away when the helper
     * returns false.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Starts true, so the first connection failure of this activity instance begins sign-in
     * without a tap. onConnectionFailed clears it the first time it acts, and later failures need
     * mSignInClicked instead.
     */
    private boolean mAutoStartSignInflow = true;
    /**
     * Set by the sign-in button just before it connects, so the failure that attempt may produce
     * starts the sign-in flow again. It is cleared when that flow starts and again when its result
     * comes back in onActivityResult.
     */
    private boolean mSignInClicked = false;


    /**
     * Sets up the screen and builds the Games client but does not connect it. Connecting is left
     * to onStart, which the framework calls after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initLayout, because every view that initLayout looks up belongs to this
        // layout.
        setContentView(R.layout.activity_submit);

        // getSupportActionBar returns null when the theme has no action bar, so the title and the
        // Up arrow are set only when a bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Submit Score");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Both leaderboard calls need the Games API and its scope on this client. It is built here
        // so that it exists before initEvent's listeners capture it and before onStart connects
        // it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        // The order matters: initData writes into the text views found by initLayout, and
        // initEvent attaches listeners to the buttons found there.
        initLayout();
        initData();
        initEvent();
    }

    /**
     * Handles only the Up arrow enabled in onCreate. Every other menu item falls through to the
     * base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // navigateUpFromSameTask goes to the parent activity declared for this activity in
                // the manifest, so that declaration must exist for Up to work.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }

        // Returning the base class result keeps the default handling for any item not matched
        // above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up each view by its id in activity_submit. An id missing from the layout leaves its
     * field null, and the first call on that field in initData or initEvent then throws a
     * NullPointerException.
     */
    private void initLayout(){
        signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        txtDesc = (TextView) findViewById(R.id.textDesc);
        txtScore = (TextView) findViewById(R.id.textScore);
        btnLeaderboard = (Button) findViewById(R.id.btnLeaderboard);
    }

    private void initData(){
        // Reads the values the launching screen put into the intent. When an extra is absent,
        // score falls back to 0 and totalTime to 1, so a screen opened without extras targets the
        // first leaderboard with a zero score.
        Intent intent = getIntent();
        score = intent.getIntExtra("score", 0);
        totalTime = intent.getIntExtra("total_time", 1);

        // With extras score 150 and total_time 3, the two texts become "Your 3 minutes score is"
        // and "150".
        txtDesc.setText("Your " + totalTime + " minutes score is");
        // String.valueOf is needed because setText given a bare int treats it as a string resource
        // id rather than as text.
        txtScore.setText(String.valueOf(score));
    }

    private void initEvent(){
        // Submits the score to the board for the current length. The button is made visible by
        // onConnected and hidden again by onConnectionFailed, so it shows only between those two
        // events.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case from 1 to 60 reads the string resource with the same number; for
                // example, totalTime 3 reads leaderboard_3_minute. Any other value matches no
                // case, and nothing is sent. Supporting a new length needs a case here, a case in
                // the leaderboard switch below and a matching string resource.
                switch (totalTime){
                    case 1:
                        // submitScoreImmediate returns a pending result, and the new
                        // LeaderboardCallback receives it when the submit finishes and shows the
                        // outcome as a toast. Each tap sends the score again with a callback of
                        // its own.
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_1_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        // Every case ends in break, so exactly one board receives the score for a
                        // given totalTime.
                        break;
                    case 2:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_2_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 3:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_3_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 4:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_4_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 5:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_5_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 6:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_6_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 7:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_7_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 8:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_8_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 9:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_9_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 10:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_10_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 11:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_11_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 12:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_12_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 13:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_13_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 14:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_14_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 15:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_15_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 16:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_16_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 17:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_17_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 18:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_18_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 19:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_19_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 20:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_20_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 21:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_21_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 22:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_22_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 23:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_23_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 24:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_24_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 25:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_25_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 26:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_26_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 27:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_27_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 28:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_28_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 29:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_29_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 30:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_30_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 31:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_31_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 32:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_32_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 33:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_33_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 34:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_34_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 35:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_35_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 36:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_36_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 37:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_37_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 38:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_38_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 39:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_39_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 40:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_40_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 41:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_41_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 42:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_42_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 43:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_43_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 44:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_44_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 45:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_45_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 46:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_46_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 47:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_47_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 48:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_48_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 49:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_49_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 50:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_50_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 51:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_51_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 52:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_52_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 53:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_53_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 54:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_54_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 55:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_55_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 56:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_56_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 57:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_57_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 58:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_58_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 59:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_59_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                    case 60:
                        Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getString(R.string.leaderboard_60_minute), score)
                                .setResultCallback(new LeaderboardCallback());
                        break;
                }
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual retry after a failure. The flag lets the failure that comes back through
                // onConnectionFailed start the sign-in flow again.
                mSignInClicked = true;
                mGoogleApiClient.connect();
            }
        });

        btnLeaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This switch must cover the same values as the Submit switch so a player can view
                // the board they just posted to. Values outside 1 to 60 again do nothing.
                // totalTime is also reused as the request code.
                // The leaderboard intent needs a connected client. The button stays shown while
                // the client connects again after the screen returns, so a tap then does nothing.
                if (!mGoogleApiClient.isConnected()) {
                    return;
                }
                switch (totalTime){
                    case 1:
                        // getLeaderboardIntent builds the intent for the board screen. Its result
                        // returns to onActivityResult with requestCode equal to totalTime, for
                        // example 3. That code is not RC_SIGN_IN, so onActivityResult leaves the
                        // sign-in flags alone for it.
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_1_minute)), totalTime);
                        break;
                    case 2:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_2_minute)), totalTime);
                        break;
                    case 3:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_3_minute)), totalTime);
                        break;
                    case 4:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_4_minute)), totalTime);
                        break;
                    case 5:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_5_minute)), totalTime);
                        break;
                    case 6:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_6_minute)), totalTime);
                        break;
                    case 7:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_7_minute)), totalTime);
                        break;
                    case 8:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_8_minute)), totalTime);
                        break;
                    case 9:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_9_minute)), totalTime);
                        break;
                    case 10:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_10_minute)), totalTime);
                        break;
                    case 11:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_11_minute)), totalTime);
                        break;
                    case 12:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_12_minute)), totalTime);
                        break;
                    case 13:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_13_minute)), totalTime);
                        break;
                    case 14:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_14_minute)), totalTime);
                        break;
                    case 15:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_15_minute)), totalTime);
                        break;
                    case 16:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_16_minute)), totalTime);
                        break;
                    case 17:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_17_minute)), totalTime);
                        break;
                    case 18:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_18_minute)), totalTime);
                        break;
                    case 19:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_19_minute)), totalTime);
                        break;
                    case 20:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_20_minute)), totalTime);
                        break;
                    case 21:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_21_minute)), totalTime);
                        break;
                    case 22:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_22_minute)), totalTime);
                        break;
                    case 23:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_23_minute)), totalTime);
                        break;
                    case 24:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_24_minute)), totalTime);
                        break;
                    case 25:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_25_minute)), totalTime);
                        break;
                    case 26:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_26_minute)), totalTime);
                        break;
                    case 27:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_27_minute)), totalTime);
                        break;
                    case 28:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_28_minute)), totalTime);
                        break;
                    case 29:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_29_minute)), totalTime);
                        break;
                    case 30:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_30_minute)), totalTime);
                        break;
                    case 31:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_31_minute)), totalTime);
                        break;
                    case 32:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_32_minute)), totalTime);
                        break;
                    case 33:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_33_minute)), totalTime);
                        break;
                    case 34:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_34_minute)), totalTime);
                        break;
                    case 35:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_35_minute)), totalTime);
                        break;
                    case 36:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_36_minute)), totalTime);
                        break;
                    case 37:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_37_minute)), totalTime);
                        break;
                    case 38:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_38_minute)), totalTime);
                        break;
                    case 39:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_39_minute)), totalTime);
                        break;
                    case 40:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_40_minute)), totalTime);
                        break;
                    case 41:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_41_minute)), totalTime);
                        break;
                    case 42:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_42_minute)), totalTime);
                        break;
                    case 43:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_43_minute)), totalTime);
                        break;
                    case 44:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_44_minute)), totalTime);
                        break;
                    case 45:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_45_minute)), totalTime);
                        break;
                    case 46:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_46_minute)), totalTime);
                        break;
                    case 47:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_47_minute)), totalTime);
                        break;
                    case 48:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_48_minute)), totalTime);
                        break;
                    case 49:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_49_minute)), totalTime);
                        break;
                    case 50:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_50_minute)), totalTime);
                        break;
                    case 51:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_51_minute)), totalTime);
                        break;
                    case 52:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_52_minute)), totalTime);
                        break;
                    case 53:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_53_minute)), totalTime);
                        break;
                    case 54:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_54_minute)), totalTime);
                        break;
                    case 55:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_55_minute)), totalTime);
                        break;
                    case 56:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_56_minute)), totalTime);
                        break;
                    case 57:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_57_minute)), totalTime);
                        break;
                    case 58:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_58_minute)), totalTime);
                        break;
                    case 59:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_59_minute)), totalTime);
                        break;
                    case 60:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                                mGoogleApiClient, getString(R.string.leaderboard_60_minute)), totalTime);
                        break;
                }
            }
        });
    }

    /**
     * Connects each time the activity becomes visible, including when it comes back from a
     * leaderboard or sign-in screen. The outcome arrives at onConnected or onConnectionFailed,
     * which set the buttons to match.
     */
    @Override
    protected void onStart() {
        // Lifecycle overrides must call through to super, or Android throws
        // SuperNotCalledException.
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the connect in onStart: the client is dropped whenever the screen is no
        // longer visible and connected again on return, so onConnected or onConnectionFailed runs
        // again each time.
        mGoogleApiClient.disconnect();
    }

    /**
     * Only the result of the sign-in resolution is acted on. Leaderboard screens return with
     * request codes 1 to 60 and pass through this method without changing any state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in resolution has ended, so later failures are handled again. A finished
        // sign-in connects at once.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // With any result code other than RESULT_OK, for example a cancelled sign-in, nothing
            // connects from here, and the player can retry with the sign-in button that
            // onConnectionFailed left visible.
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Runs once the client has connected. It exposes the submit and leaderboard actions and hides
     * the sign-in button, which is the reverse of what onConnectionFailed does.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Because onStart reconnects on every return to the foreground, this toast appears each
        // time the screen comes back, not only on the first connect.
        Toast.makeText(SubmitActivity.this, "Connected to Google play game services", Toast.LENGTH_SHORT).show();
        btnSubmit.setVisibility(View.VISIBLE);
        btnLeaderboard.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE takes the sign-in button out of the layout, so it leaves no
        // empty space beside the other two buttons.
        signInButton.setVisibility(View.GONE);
    }

    /**
     * Tries to connect again at once after the connection is suspended. The int argument, which
     * carries the cause, is not used.
     */
    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    /**
     * Handles a failed connect. If a resolution is already in progress, it returns without
     * changing anything. Otherwise it may start sign-in, and then in every case it switches the
     * screen to the signed-out buttons.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (mResolvingConnectionFailure) {
            // already resolving
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInflow) {
            // Both triggers are cleared first, so the automatic attempt happens only once and a
            // manual tap counts for one attempt. The resolving flag is set before the helper is
            // called, so any failure that arrives while the resolution runs returns early.
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // The helper receives the activity, the client, the failure and RC_SIGN_IN, so a
            // result reported under that code is recognised by onActivityResult. When it returns
            // false, nothing is in progress, so the flag is cleared and the next failure is
            // handled again.
            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, "signin_other_error")) {
                mResolvingConnectionFailure = false;
            }
        }

        // Reached whether or not sign-in was started, so after each handled failure only the
        // sign-in button remains and the submit and leaderboard handlers cannot be tapped.
        btnSubmit.setVisibility(View.GONE);
        btnLeaderboard.setVisibility(View.GONE);
        signInButton.setVisibility(View.VISIBLE);
        // Shown on each handled failure, including the first automatic one, which occurs while a
        // sign-in screen may be opening.
        Toast.makeText(SubmitActivity.this, "You need to sign in to submit score and view leaderboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * An inner class rather than a static one, so it can use SubmitActivity.this as the context
     * for its toasts. A new instance is created for each submit call.
     */
    public class LeaderboardCallback implements ResultCallback<Leaderboards.SubmitScoreResult> {

        /**
         * Runs when one submit finishes. It only reports the outcome: it changes no buttons and
         * does not retry, so a failed submit is sent again only when the player taps Submit once
         * more.
         */
        @Override
        public void onResult(@NonNull Leaderboards.SubmitScoreResult submitScoreResult) {
            // Any status other than SUCCESS means the score was not posted.
            if(submitScoreResult.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS){
                Toast.makeText(SubmitActivity.this, "Submit Score Success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SubmitActivity.this, "Submit Score Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
