/*
 * Runs a timed multiplayer addition race over Google Play Games real-time rooms. Each question is
 * two operands, and the player taps the key for the units digit of their sum; each correct tap
 * raises the score. The Games client connects in onStart, and a room comes from a quick
 * auto-match, from the opponent picker, or from accepting an invitation, while the room callbacks
 * keep mCurrentRoom current. Once two participants are connected, or the waiting room returns OK,
 * startPlay builds one progress row per participant and starts a timer that refreshes the player's
 * own row and sends the score to every other participant. Incoming messages update the sender's
 * row and re-rank all rows through mOrderedMap. Reaching the maximum score turns the keypad and
 * the timer off.
 */
package com.cynono.teskoran.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.cynono.core.util.MainApplication;
import com.cynono.teskoran.R;
import com.cynono.teskoran.database.AppPreferences;
import com.cynono.teskoran.util.BaseGameUtils;
import com.cynono.teskoran.util.NumUtils;
import com.cynono.teskoran.util.ViewUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for connection, room lifecycle, room status, messages and invitations,
 * so every callback runs here and shares the fields below.
 */
public class MultiplePlayerActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RoomUpdateListener,
        RealTimeMessageReceivedListener, RoomStatusUpdateListener,
        OnInvitationReceivedListener {

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; every Games call below
     * goes through it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created along with the activity on the main thread, so runnables posted from the Timer
     * thread run where views may be touched.
     */
    private Handler handler = new Handler();
    private SignInButton btnSignin;
    private Button btnInvite, btnStart, btnNumOfPlayers;
    private LinearLayout mLayoutPlayers;
    private ToggleButton btnAuto;
    /**
     * Latest Room from any room callback. Its id is used to send and to leave, and its
     * participants build the race rows. It is null until the first room callback.
     */
    private Room mCurrentRoom;
    /**
     * currentPlayerId is set in onConnected and is what picks out this device's own participant in
     * the race rows and in the timer.
     */
    private String mIncomingInvitationId, currentPlayerId;
    private TextView textQuestion, textCurrentPlayerName;
    private ProgressBar progressCurrentPlayer;
    private TableLayout mTableLayout;
    private MediaPlayer mMediaPlayer;
    private AppPreferences appPref;

    // Request code used to invoke sign in user interactions.
    private static int RC_SIGN_IN = 9001;
    // Request code used to invoke the opponent selection screen.
    final static int RC_SELECT_PLAYERS = 10000;
    // Request code used to invoke showing waiting room.
    final static int RC_WAITING_ROOM = 10002;

    // How many players in the game?
    private int mNumOfPlayers;

    /**
     * Periodic score broadcast. It is started in startPlay and set to null when this player
     * reaches the maximum score.
     */
    private Timer timer;

    /**
     * Preference key for the chosen player count, read in initData and written by the count
     * dialog.
     */
    public static final String TAG_NUM_OF_PLAYERS = "num_of_players";

    /**
     * Correct and wrong tap sounds, created fresh in startPlay and released in onDestroy.
     */
    private MediaPlayer mediaRight, mediaWrong;

    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;

    // Set to true to automatically start the sign in flow when the Activity starts.
    private boolean mAutoStartSignInflow = true;

    /**
     * answer holds the sum of the question on screen, and only its units digit is compared with
     * the tapped key. totalCorrectCount is reset to zero in startPlay.
     */
    private int totalCorrectCount = 0, answer;
    /**
     * True from startPlay until the player confirms leaving or onLeftRoom runs. It decides whether
     * the start button creates or leaves a room, and it blocks a second startPlay or an incoming
     * invitation mid-game.
     */
    private boolean isPlaying = false;

    /**
     * Bar colours for the first four race rows, taken in row order.
     */
    private String[] colors = {"#fbfc1e", "#46b54d", "#ee3b3b", "#00008b"};

    /**
     * Score at which a bar is full: progress is score / 200 * 100, so 50 correct gives 25 and 200
     * correct gives 100, which ends play. Being a double keeps the division from truncating before
     * the int cast.
     */
    private final double MAXIMUM_MULTIPLAYER_SCORE = 200.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multipleplayer);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Duel");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Connection results come back to onConnected or onConnectionFailed on this activity; the
        // connect call itself waits for onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        // Order matters: views are found first, then the stored player count goes onto its button,
        // then listeners and key tags are set. setQuestion needs the keypad rows that initLayout
        // found.
        initLayout();
        initData();
        initEvent();
        // A question shows from creation on, but the keys stay disabled until startPlay.
        setQuestion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The finish sound may still be held here; releasing and nulling it frees the player when
        // the screen goes to the background.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the two tap-sound players built by startPlay; they are null if no game was ever
        // started.
        super.onDestroy();
        if (mediaRight != null) {
            mediaRight.release();
        }
        if (mediaWrong != null) {
            mediaWrong.release();
        }
    }

    private void initLayout() {
        btnInvite = (Button) findViewById(R.id.btnInvite);
        btnNumOfPlayers = (Button) findViewById(R.id.btnNumOfPlayers);
        btnAuto = (ToggleButton) findViewById(R.id.btnAuto);
        btnStart = (Button) findViewById(R.id.btnStart);
        btnSignin = (SignInButton) findViewById(R.id.btnSignin);
        mTableLayout = (TableLayout) findViewById(R.id.tableLayout);

        mLayoutPlayers = (LinearLayout) findViewById(R.id.layoutPlayers);
        textQuestion = (TextView) findViewById(R.id.textQuestion);

        // Only the player-count button shows at first; invite and start wait for sign-in or for
        // the auto toggle.
        btnInvite.setVisibility(View.GONE);
        btnNumOfPlayers.setVisibility(View.VISIBLE);
        btnStart.setVisibility(View.GONE);
    }

    private void initData() {
        appPref = AppPreferences.getInstance(getApplicationContext());
        // Defaults to two players when nothing has been stored.
        mNumOfPlayers = appPref.getInt(TAG_NUM_OF_PLAYERS, 2);
        btnNumOfPlayers.setText(String.valueOf(mNumOfPlayers));
        // The screen view hit is sent only when the application returns a tracker.
        Tracker tracker = ((MainApplication) getApplication()).getTracker(
                MainApplication.TrackerName.APP_TRACKER);
        if (tracker != null) {
            tracker.setScreenName("Multiplayer Screen");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    private void initEvent() {
        // Numbers the keypad in row-major order as 1, 2, ... 9 and then 0, so the tenth button is
        // tagged 0 and an eleventh would wrap back to 1. Keys stay disabled until startPlay
        // enables them.
        int totalRows = mTableLayout.getChildCount();
        int num = 0;
        Button btn;
        for (int i = 0; i < totalRows; i++) {
            TableRow row = (TableRow) mTableLayout.getChildAt(i);
            int colCount = row.getChildCount();
            for (int j = 0; j < colCount; j++) {
                num++;
                if (num > 9) num = 0;
                btn = (Button) row.getChildAt(j);
                btn.setEnabled(false);
                // The tag is the digit that onNumClicked compares with the units digit of the
                // answer.
                btn.setTag(new Integer(num));
                btn.setOnClickListener(onNumClicked);
            }
        }

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show the opponent selection UI.
                Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(
                        mGoogleApiClient, mNumOfPlayers - 1, mNumOfPlayers - 1);
                // Asks for exactly mNumOfPlayers - 1 opponents, so 3 players means picking 2. The
                // result arrives in onActivityResult under RC_SELECT_PLAYERS.
                startActivityForResult(intent, RC_SELECT_PLAYERS);
            }
        });

        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the failure that follows start the sign-in flow again.
                mSignInClicked = true;
                mGoogleApiClient.connect();
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button starts a quick match when idle and asks to leave during a game;
                // its label is switched between Start and Leave Game elsewhere.
                if (isPlaying == false) {
                    //Start an auto-matched game.
                    startQuickGame();
                } else {
                    stopPlay();
                }
            }
        });

        btnNumOfPlayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current count as a list index, so 2 players preselects the first
                // item.
                showNumOfPlayersOptions(mNumOfPlayers - 2);
            }
        });

        btnAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means auto-match, so the invite button hides; unchecked shows it for
                // picking opponents.
                if (b == true) {
                    btnInvite.setVisibility(View.GONE);
                } else {
                    btnInvite.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Offers 2, 3 or 4 players, and item index which maps to which + 2 players, so picking the
     * second item stores 3. The choice is saved to preferences and kept in mNumOfPlayers for the
     * next opponent picker.
     */
    private void showNumOfPlayersOptions(int selected) {
        final CharSequence[] charSequences = new CharSequence[3];
        for (int i = 0; i < charSequences.length; i++) {
            charSequences[i] = String.valueOf(i + 2) + " Players";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Number of Players");
        builder.setSingleChoiceItems(charSequences, selected, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                appPref.putInt(TAG_NUM_OF_PLAYERS, which + 2);
                mNumOfPlayers = which + 2;
                // The label becomes the full item text such as "3 Players", while initData shows
                // only the bare number.
                btnNumOfPlayers.setText(charSequences[which]);
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * If the previous correct sound is still playing, the player is stopped, released and rebuilt,
     * so the new tap plays the sound from the top; otherwise the existing player starts. It needs
     * mediaRight from startPlay.
     */
    private void playCorrectSound() {
        if (mediaRight.isPlaying()) {
            mediaRight.stop();
            mediaRight.release();
            mediaRight = MediaPlayer.create(this, R.raw.right);
        }
        mediaRight.start();
    }

    /**
     * Same restart rule as playCorrectSound, for the wrong-answer sound.
     */
    private void playInCorrectSound() {
        if (mediaWrong.isPlaying()) {
            mediaWrong.stop();
            mediaWrong.release();
            mediaWrong = MediaPlayer.create(this, R.raw.wrong);
        }
        mediaWrong.start();
    }

    /**
     * Scores a tap by comparing the button's tag with the answer's units digit: for 7 + 8 = 15
     * only the key tagged 5 counts. Every tap, right or wrong, moves on to a new question.
     */
    private View.OnClickListener onNumClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer numClicked = (Integer) v.getTag();
            if (answer % 10 == numClicked.intValue()) {
                totalCorrectCount++;
                playCorrectSound();
            } else {
                playInCorrectSound();
            }
            setQuestion();
        }
    };

    /**
     * Picks two operands with NumUtils and stores their sum in answer. It then walks the keypad
     * with the same 1..9-then-0 numbering as initEvent, giving the key for the units digit the
     * right selector and every other key the wrong one. For 6 + 7 = 13, the key numbered 3 gets
     * selector_right.
     */
    private void setQuestion() {
        int num1 = NumUtils.getRandomInRange(1, 9);
        int num2 = NumUtils.getRandomInRange(1, 9);
        answer = num1 + num2;

        int totalRows = mTableLayout.getChildCount();
        int answerUnit = answer % 10;
        int num = 0;
        for (int i = 0; i < totalRows; i++) {
            TableRow row = (TableRow) mTableLayout.getChildAt(i);
            int colCount = row.getChildCount();
            for (int j = 0; j < colCount; j++) {
                num++;
                if (num > 9) num = 0;
                Button btn = (Button) row.getChildAt(j);
                if (answerUnit == num) {
                    // setBackground needs API 16; older devices set the same drawable through the
                    // deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn.setBackground(ContextCompat.getDrawable(this, R
                                .drawable.selector_right));
                    } else {
                        btn.setBackgroundDrawable(ContextCompat.getDrawable(this, R
                                .drawable.selector_right));
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        btn.setBackground(ContextCompat.getDrawable(this, R
                                .drawable.selector_wrong));
                    } else {
                        btn.setBackgroundDrawable(ContextCompat.getDrawable(this, R
                                .drawable.selector_wrong));
                    }
                }
            }
        }
        textQuestion.setText(num1 + " + " + num2);
    }

    /**
     * Runs on a Timer thread and posts to handler, so all view and client work happens on the main
     * thread. Each tick walks the room's participants. The row whose player id equals
     * currentPlayerId is refreshed. Every other participant, including one without a Player
     * object, is sent totalCorrectCount as a reliable message.
     */
    private void setElapseTime() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentRoom != null) {
                            for (Participant p : mCurrentRoom.getParticipants()) {
                                if (p != null) {

                                    Player player = p.getPlayer();
                                    if (player != null) {
                                        if (player.getPlayerId().equals(currentPlayerId)) {
                                            //Update the current player's score on screen
                                            String text = "Me (" + p.getDisplayName() + ") (" + totalCorrectCount + ")";
                                            textCurrentPlayerName.setText(text);
                                            // For example, 40 correct gives (40 / 200.0) * 100 =
                                            // 20.
                                            int progressValue = (int) ((totalCorrectCount / MAXIMUM_MULTIPLAYER_SCORE) * 100);
                                            progressCurrentPlayer.setProgress(progressValue);

                                            // Reaching 100 ends this player's play: the finish
                                            // sound plays and the keys go off. The timer is
                                            // cancelled and nulled so later checks, here and in
                                            // onRealTimeMessageReceived, skip it.
                                            if (progressValue >= 100 && timer != null) {
                                                playStopSound();
                                                disableKeypad();
                                                timer.purge();
                                                timer.cancel();
                                                timer = null;
                                            }

                                        } else {
                                            //Send current player progress to other participants
                                            if (mGoogleApiClient.isConnected()) {
                                                // The score travels as the bytes from
                                                // NumUtils.intToBytes and is read back with
                                                // bytesToInt in onRealTimeMessageReceived. Sending
                                                // is skipped while the client is disconnected.
                                                Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null,
                                                        NumUtils.intToBytes(totalCorrectCount), mCurrentRoom.getRoomId(),
                                                        p.getParticipantId());
                                            }
                                        }
                                    } else {
                                        //Send current player progress to other participants
                                        if (mGoogleApiClient.isConnected()) {
                                            Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null,
                                                    NumUtils.intToBytes(totalCorrectCount), mCurrentRoom.getRoomId(),
                                                    p.getParticipantId());
                                        }
                                    }

                                }
                            }
                        }
                    }
                });
            }
        };
        // First run after 20 seconds, then every 20 seconds, so others see this score at most that
        // often.
        timer.scheduleAtFixedRate(timerTask, 20000L, 20000L);
    }

    /**
     * Starts a round for the participants in mCurrentRoom, which must be non-null here. It is
     * reached from onPeersConnected or from an OK waiting room, with isPlaying guarding against a
     * second start.
     */
    private void startPlay() {
        // Fresh sound players each game, since playCorrectSound and playInCorrectSound expect
        // these to be non-null. The last game's players are released first.
        if (mediaRight != null) {
            mediaRight.release();
        }
        if (mediaWrong != null) {
            mediaWrong.release();
        }
        mediaRight = MediaPlayer.create(this, R.raw.right);
        mediaWrong = MediaPlayer.create(this, R.raw.wrong);
        // Scores from the last game are dropped; each participant is re-added at zero below.
        mOrderedMap.clear();
        isPlaying = true;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the action bar for the game; onLeftRoom shows it again.
            actionBar.hide();
        }

        int totalRows = mTableLayout.getChildCount();
        int num = 0;
        for (int i = 0; i < totalRows; i++) {
            TableRow row = (TableRow) mTableLayout.getChildAt(i);
            int colCount = row.getChildCount();
            for (int j = 0; j < colCount; j++) {
                num++;
                if (num > 9) num = 0;
                Button btn = (Button) row.getChildAt(j);
                // Enables every key; of this loop's work, only the enable has an effect here.
                btn.setEnabled(true);
            }
        }
        // The finish sound doubles as the start signal, then the score is reset and the broadcast
        // timer starts.
        playStopSound();
        totalCorrectCount = 0;
        setElapseTime();
        // Rows are rebuilt from scratch each game.
        mLayoutPlayers.removeAllViews();
        int index = 0;

        //Inflate a view for each participant and add it to the end of the list
        for (Participant p : mCurrentRoom.getParticipants()) {
            // One race row per participant, tagged with its Participant so
            // onRealTimeMessageReceived can match rows to sender ids.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_race, null);
            view.setTag(p);
            TextView textName = (TextView) view.findViewById(R.id.textName);
            textName.setText(p.getDisplayName());
            ProgressBar progressRace = (ProgressBar) view.findViewById(R.id.progressRace);
            // Colours cycle through the four entries. The fifth row takes colors[0] and resets
            // index, which the increment below makes 1, so the sixth row takes colors[1].
            if (index < 4) {
                progressRace.setProgressDrawable(ViewUtils.getClipDrawable(colors[index]));
            } else {
                progressRace.setProgressDrawable(ViewUtils.getClipDrawable(colors[0]));
                index = 0;
            }
            // Before API 21 the framework track drawable is set through the deprecated calls.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                progressRace.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal));
            } else {
                progressRace.setBackground(getDrawable(android.R.drawable.progress_horizontal));
            }
            progressRace.setProgress(0);
            mLayoutPlayers.addView(view);
            index++;
            // Each participant starts at score 0, so ranking covers everyone even before any
            // message arrives.
            mOrderedMap.put(p.getParticipantId(), 0);

            Player player = p.getPlayer();
            if (player != null) {
                // Keeps this player's own name and bar so the timer can update them without
                // searching the rows.
                if (player.getPlayerId().equals(currentPlayerId)) {
                    textCurrentPlayerName = textName;
                    progressCurrentPlayer = progressRace;
                }
            }

        }
        // hideActionView shows sign-in and hides the other controls. The lines after it turn the
        // start button into Leave Game and hide sign-in again, leaving only the leave button.
        hideActionView();
        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("Leave Game");
        btnSignin.setVisibility(View.GONE);
    }

    /**
     * Asks before leaving. YES leaves the room and clears isPlaying at once, while the rest of the
     * reset waits for onLeftRoom; NO only closes the dialog.
     */
    private void stopPlay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Leave This Game");
        builder.setMessage("Are you sure to leave this game?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Games.RealTimeMultiplayer.leave(mGoogleApiClient, MultiplePlayerActivity.this,
                        mCurrentRoom.getRoomId());
                isPlaying = false;
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow returns to the parent activity declared for this one.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop, so the client is connected only while the activity is
        // visible.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Toast.makeText(this, "Connected to Google play game services", Toast.LENGTH_SHORT).show();
        // Listening for invitations starts here, so onInvitationReceived fires only after a
        // connection.
        Games.Invitations.registerInvitationListener(mGoogleApiClient, this);
        // Stored so this player's own participant can be told apart from opponents.
        currentPlayerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);


        // The connection hint can carry an invitation the user accepted outside this screen. If
        // one is present, its room is joined at once and onJoinedRoom follows.
        if (bundle != null) {
            Invitation invitation =
                    bundle.getParcelable(Multiplayer.EXTRA_INVITATION);

            if (invitation != null) {
                RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
                roomConfigBuilder.setInvitationIdToAccept(invitation.getInvitationId());

                // join the room of the accepted invitation
                Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfigBuilder.build());

                // prevent screen from sleeping during handshake
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }
        }

        // Once signed in, the sign-in and player-count buttons hide and start shows.
        btnSignin.setVisibility(View.GONE);
        btnStart.setVisibility(View.VISIBLE);
        btnNumOfPlayers.setVisibility(View.GONE);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away after a suspension.
        mGoogleApiClient.connect();
    }

    /**
     * The first failure starts the resolution flow because mAutoStartSignInflow starts true; later
     * failures only do so after the sign-in button sets mSignInClicked. Both flags are cleared so
     * one failure starts one flow, and mResolvingConnectionFailure blocks further attempts until
     * onActivityResult clears it.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Already resolving
        if (mResolvingConnectionFailure) {
            return;
        }

        // Launch the sign-in flow if the button was clicked or if auto sign-in is enabled
        if (mSignInClicked || mAutoStartSignInflow) {
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, "signin_other_error")) {
                // No resolution was started, so a later failure may try again.
                mResolvingConnectionFailure = false;
            }
        }

        // Whatever happened, the layout falls back to showing the sign-in button.
        hideActionView();
    }

    /**
     * One callback serves three request codes; the blocks are independent and matched by
     * requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // The sign-in resolution has ended, so later failures are handled again. A finished
        // sign-in connects at once.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (responseCode == Activity.RESULT_OK) {
                mGoogleApiClient.connect();
            }
        }

        // Waiting room results: OK starts play, while back or the leave choice leaves the room and
        // lets the screen sleep again.
        if (requestCode == RC_WAITING_ROOM) {
            if (responseCode == Activity.RESULT_OK) {
                //Play game using multiplayer here
                Toast.makeText(this, "Game started, play now", Toast.LENGTH_SHORT).show();
                // The waiting room closed with enough players, so the game starts, unless
                // onPeersConnected has started it already.
                if (isPlaying == false) {
                    startPlay();
                }

            } else if (responseCode == Activity.RESULT_CANCELED) {
                // Waiting room was dismissed with the back button: leave the room.
                if (mGoogleApiClient.isConnected()) {
                    // mCurrentRoom was set by onRoomCreated or onJoinedRoom before the waiting
                    // room opened.
                    Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mCurrentRoom.getRoomId());
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                // player wants to leave the room.
                if (mGoogleApiClient.isConnected()) {
                    Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mCurrentRoom.getRoomId());
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }
        }

        /**
         * Create a room with the players picked on the opponent selection screen
         */
        if (requestCode == RC_SELECT_PLAYERS) {
            // Picker results build a room with the chosen invitees plus any auto-match slots the
            // user asked for.
            if (responseCode != Activity.RESULT_OK) {
                // user canceled
                return;
            }

            Bundle extras = intent.getExtras();
            final ArrayList<String> invitees = intent.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

            // get auto match criteria
            Bundle autoMatchCriteria;

            // minimum required player
            int minAutoMatchPlayer = intent.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);

            // maximum required player
            int maxAutoMatchPlayer = intent.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

            //If player group auto matching
            if (minAutoMatchPlayer > 0) {
                // Criteria are attached only when the picker asked for at least one auto-matched
                // player; missing extras read as 0, which leaves the criteria null.
                autoMatchCriteria =
                        RoomConfig.createAutoMatchCriteria(minAutoMatchPlayer,
                                maxAutoMatchPlayer, 0);
            } else {
                autoMatchCriteria = null;
            }

            //Build a room config using builder
            RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
            //Add invitees list to room before creation
            roomConfigBuilder.addPlayersToInvite(invitees);

            //If auto match criteria is not null
            if (autoMatchCriteria != null) {
                roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
            }
            RoomConfig roomConfig = roomConfigBuilder.build();
            // The result of creating the room arrives in onRoomCreated.
            Games.RealTimeMultiplayer.create(mGoogleApiClient, roomConfig);
            // prevent screen from going sleep during handshake
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * This method use for building configuration for starting new game
     */
    private RoomConfig.Builder makeBasicRoomConfigBuilder() {
        //Add Room Configuration
        return RoomConfig.builder(this)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {

        // A failed status returns without touching the UI.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            // room creation failed
            return;
        }

        // show the waiting room UI
        Toast.makeText(this, "Room has been created", Toast.LENGTH_SHORT).show();

        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("Leave Game");

        // Passed as the participant count the waiting room waits for; onPeersConnected can start
        // the game while the waiting room is still open.
        int minPlayer = Integer.MAX_VALUE;
        Intent intent = Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, minPlayer);
        startActivityForResult(intent, RC_WAITING_ROOM);

        mCurrentRoom = room;
        // The room exists, so the screen may sleep again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        btnInvite.setVisibility(View.GONE);
        btnNumOfPlayers.setVisibility(View.GONE);


    }

    /**
     * Same as onRoomCreated for a joined room: the waiting room opens and the room is stored, and
     * failures return without action.
     */
    @Override
    public void onJoinedRoom(int statusCode, Room room) {

        // show the waiting room UI
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            // if we have trouble joining room.
            return;
        }

        int minPlayer = Integer.MAX_VALUE;

        Intent intent = Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, minPlayer);
        startActivityForResult(intent, RC_WAITING_ROOM);

        mCurrentRoom = room;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Resets to the idle state after any leave: the action bar comes back, rows are cleared, the
     * timer stops and the keys go off. The start button is relabelled Start, so the next tap runs
     * startQuickGame.
     */
    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        isPlaying = false;

        mLayoutPlayers.removeAllViews();
        // The timer is cancelled here but keeps its reference; the next startPlay makes a new one.
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }

        // Disable keypad
        disableKeypad();

        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("Start");
        btnInvite.setVisibility(View.GONE);
        btnNumOfPlayers.setVisibility(View.GONE);
    }

    /**
     * Only the failure path acts here; a good connection leads to play through onPeersConnected or
     * the waiting room result.
     */
    @Override
    public void onRoomConnected(int statusCode, Room room) {

        if (statusCode != GamesStatusCodes.STATUS_OK) {
            // Keep the room and offer the leave button
            mCurrentRoom = room;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setText("Leave Game");
        }

    }

    /**
     * Handle Real time message received data
     */
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
        // parse data from message
        String senderParticipantId = realTimeMessage.getSenderParticipantId();
        // Every message carries one int: the sender's correct count.
        int correctCount = NumUtils.bytesToInt(realTimeMessage.getMessageData());

        //Loop back through list of players to get their current progress and sort them

        int num = mLayoutPlayers.getChildCount();
        View view;
        // First pass: the sender's row gets its name, bar and stored score, and this player's own
        // row is refreshed from totalCorrectCount, so both rows move on each message. A sender
        // without a row is ignored.
        for (int i = 0; i < num; i++) {
            view = mLayoutPlayers.getChildAt(i);
            Participant p = (Participant) view.getTag();
            TextView textName = (TextView) view.findViewById(R.id.textName);
            ProgressBar progressRace = (ProgressBar) view.findViewById(R.id.progressRace);
            //Update score for sender
            if (p.getParticipantId().equals(senderParticipantId)) {
                textName.setText(p.getDisplayName() + " (" + correctCount + ")");
                progressRace.setProgress((int) ((correctCount / MAXIMUM_MULTIPLAYER_SCORE) * 100));
                mOrderedMap.put(p.getParticipantId(), correctCount);
            }

            //Update current score for this player
            Player player = p.getPlayer();
            if (player != null) {
                if (player.getPlayerId().equals(currentPlayerId)) {
                    textName.setText("Me (" + p.getDisplayName() + ") (" + totalCorrectCount + ")");
                    int progressValue = (int) ((totalCorrectCount / MAXIMUM_MULTIPLAYER_SCORE) * 100);
                    progressRace.setProgress(progressValue);
                    mOrderedMap.put(p.getParticipantId(), totalCorrectCount);

                    // Same finish check as in the timer: at 200 correct this player stops.
                    if (progressValue >= 100 && timer != null) {
                        playStopSound();
                        disableKeypad();
                        timer.purge();
                        timer.cancel();
                        timer = null;
                    }

                }
            }
        }
        //Sort results
        mOrderedMap = NumUtils.sortByComparator(mOrderedMap, false);

        //Now re-loop through list of players to update their order on the view
        for (int i = 0; i < num; i++) {
            // Second pass: each row's rank is its id's position in the sorted map's iteration
            // order, counting from 1, so an id third in that order shows 3. A row whose id is
            // absent keeps its old rank text.
            view = mLayoutPlayers.getChildAt(i);
            TextView textOrder = (TextView) view.findViewById(R.id.textOrder);
            Participant p = (Participant) view.getTag();
            int count = 1;
            for (String senderId : mOrderedMap.keySet()) {
                if (p.getParticipantId().equals(senderId)) {
                    textOrder.setText(String.valueOf(count));
                    break;
                }
                count++;
            }
        }

    }

    /**
     * Turns every key off so no more taps score; startPlay turns them on again.
     */
    private void disableKeypad() {
        int totalRows = mTableLayout.getChildCount();
        int num = 0;
        for (int i = 0; i < totalRows; i++) {
            TableRow row = (TableRow) mTableLayout.getChildAt(i);
            int colCount = row.getChildCount();
            for (int j = 0; j < colCount; j++) {
                num++;
                if (num > 9) num = 0;
                Button btn = (Button) row.getChildAt(j);
                btn.setEnabled(false);
            }
        }
    }

    @Override
    public void onRoomConnecting(Room room) {
        // This and the status callbacks below only keep mCurrentRoom pointing at the newest Room
        // object.
        mCurrentRoom = room;
    }

    @Override
    public void onRoomAutoMatching(Room room) {
        mCurrentRoom = room;
        Toast.makeText(this, "On room auto matching", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> list) {
        mCurrentRoom = room;
    }

    @Override
    public void onPeerDeclined(Room room, List<String> list) {
        mCurrentRoom = room;
    }

    @Override
    public void onPeerJoined(Room room, List<String> list) {
        mCurrentRoom = room;
    }

    @Override
    public void onPeerLeft(Room room, List<String> list) {
        mCurrentRoom = room;
    }

    @Override
    public void onConnectedToRoom(Room room) {
        mCurrentRoom = room;
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        mCurrentRoom = room;
    }

    @Override
    public void onPeersConnected(Room room, List<String> list) {
        mCurrentRoom = room;
        // onPeersConnected can fire more than once; isPlaying stops a second startPlay, and the
        // waiting room OK path checks the same flag.
        if (isPlaying == false) {
            //Start the game once at least two participants are connected
            if (shouldStartGame(room)) {
                startPlay();
            }
        }
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> list) {
        mCurrentRoom = room;
    }

    @Override
    public void onP2PConnected(String s) {

    }

    @Override
    public void onP2PDisconnected(String s) {

    }


    @Override
    public void onInvitationReceived(Invitation invitation) {
        // Invitations are accepted without asking whenever no game is running, and the result
        // arrives in onJoinedRoom. During a game they are ignored.
        if (isPlaying == false) {
            // get the id of incoming Invitation
            mIncomingInvitationId = invitation.getInvitationId();

            //Create room configuration
            RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();

            roomConfigBuilder.setInvitationIdToAccept(mIncomingInvitationId);
            // join the invited room
            Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfigBuilder.build());
            btnInvite.setVisibility(View.GONE);
            btnStart.setVisibility(View.GONE);
            btnNumOfPlayers.setVisibility(View.GONE);

            // Keeps the screen on through the join handshake; onJoinedRoom clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onInvitationRemoved(String s) {

    }

    /**
     * Returns the controls to the signed-out state, where only sign-in shows.
     */
    private void hideActionView() {
        //Update layout
        btnSignin.setVisibility(View.VISIBLE);
        btnInvite.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
        btnAuto.setVisibility(View.GONE);
        btnNumOfPlayers.setVisibility(View.GONE);
    }

    /**
     * Does not use mNumOfPlayers: it asks for one or two random opponents, so rooms hold two or
     * three players, with no exclusive bitmask.
     */
    private void startQuickGame() {
        // auto-match criteria for one to two random automatch opponents.
        Bundle am = RoomConfig.createAutoMatchCriteria(1, 2, 0);

        // build the room config:
        RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
        roomConfigBuilder.setAutoMatchCriteria(am);
        RoomConfig roomConfig = roomConfigBuilder.build();
        // create room:
        Games.RealTimeMultiplayer.create(mGoogleApiClient, roomConfig);

        // prevent screen from sleeping during handshake
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toast.makeText(this, "Processing Auto Match...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Check that at least two participants are connected to the room.
     */
    boolean shouldStartGame(Room room) {
        // Counts participants whose status is connected to the room; three participants with two
        // connected gives 2, which is enough to start.
        int connectedPlayers = 0;
        for (Participant p : room.getParticipants()) {
            if (p.isConnectedToRoom()) {
                ++connectedPlayers;
            }
        }
        return connectedPlayers >= 2;
    }

    /**
     * Makes a new player for the finish sound on every call and stores it where onPause can
     * release it; the completion listener resets and releases it when the sound ends. A freshly
     * created player is not playing, so the start branch is the one taken.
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
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
    }

    /**
     * Maps participant id to score. It is cleared and filled with zeros in startPlay, then updated
     * and re-sorted in onRealTimeMessageReceived, whose rank display follows the iteration order
     * of the map NumUtils returns.
     */
    private Map<String, Integer> mOrderedMap = new HashMap<String, Integer>();
}
