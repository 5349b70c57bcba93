/*
 * Shows a screen that lists sixty timed leaderboards and opens the matching Play Games leaderboard
 * when a row is tapped, but only while the Play Games client is connected. onCreate builds the
 * client, then finds the views, attaches the list adapter and sends an analytics screen hit, sets
 * the click handlers and adds the sixty rows, in that order because each step uses what the one
 * before it set. The client connects in onStart and disconnects in onStop, and its callbacks
 * switch between the list (connected) and a sign-in button (failed). Three flags steer sign-in:
 * one automatic attempt on the first failure, a retry each time the button is pressed, and a guard
 * that blocks a second resolution while one is open.
 */
package com.cynono.teskoran.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.cynono.core.ui.CekListViewAdapter;
import com.cynono.core.ui.CekListViewItem;
import com.cynono.core.util.MainApplication;
import com.cynono.teskoran.R;
import com.cynono.teskoran.util.BaseGameUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.ArrayList;

/**
 * The activity is its own connection callback and failure listener, so every connect, suspension
 * and failure of mGoogleApiClient calls back into the methods at the end of this class, and those
 * methods share its fields.
 */
public class LeaderboardActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // Client used to access the Play Games services.
    private GoogleApiClient mGoogleApiClient;

    // Layout
    private ListView mListLeaderboard;
    /**
     * Shown after a handled connection failure and hidden again in onConnected; once the automatic
     * attempt has been used, pressing it is the only way to start sign-in again.
     */
    private SignInButton btnSignin;

    // List Data
    private ArrayList<CekListViewItem> mData = new ArrayList<>();
    /**
     * Built in initData over mData, so populateList must run after initData, or
     * notifyDataSetChanged would be called on null.
     */
    private CekListViewAdapter mAdapter;

    /**
     * True from the moment onConnectionFailed starts a resolution until onActivityResult sees
     * RC_SIGN_IN, or until resolveConnectionFailure returns false. While it is true, further
     * failures return at once, so a second sign-in screen is not stacked on the first.
     */
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;

    // Set to true to automatically start the sign in flow when the Activity starts.
    // Set to false to require the user to click the button in order to sign in.
    private boolean mAutoStartSignInflow = true;

    // request code to use when launching the resolution activity
    private static int RC_SIGN_IN = 9001;

    static {
        // The static block runs once, when the class is first initialized, which is before any
        // instance's onCreate builds the adapter that shows ItemLeaderboard rows.
        CekListViewItem.addTypeCount(ItemLeaderboard.class);
    }

    /**
     * The order of the init calls matters: initLayout finds the views, initData needs
     * mListLeaderboard to attach the adapter, initEvent needs both views for its listeners, and
     * populateList needs mAdapter. The client is only built here; it connects in onStart, which
     * runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initLayout runs, or findViewById would return null
        // and initData would fail on the list.
        setContentView(R.layout.activity_leaderboard);

        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the title and the
        // Up arrow are set only when one exists.
        if (ab != null) {
            ab.setTitle("Leaderboard");
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Create the Google Api Client with access to the Play Games services
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        // Initiate all views
        initLayout();
        // Initiate all necessary data
        initData();
        // Initiate all listener for several view
        initEvent();

        // populate list
        populateList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives here as android.R.id.home. Returning true marks
        // it as handled, and any other item goes to the superclass.
        int id = item.getItemId();

        switch (id) {
            //respond to Up Button
            case android.R.id.home:
                // Goes to the parent activity declared for this one in the manifest, rather than
                // only finishing this screen.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // Connecting on every start pairs with the disconnect in onStop, so the client is
        // connected only while the screen is visible. The outcome arrives later in onConnected or
        // onConnectionFailed, not as a result of this call.
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    /**
     * Start initiating customs view.
     */
    private void initLayout() {
        // The casts require the layout to hold a ListView and a SignInButton under these ids; a
        // view of another type there throws ClassCastException.
        mListLeaderboard = (ListView) findViewById(R.id.listLeaderboard);
        btnSignin = (SignInButton) findViewById(R.id.btnSignin);
    }

    private void initData() {
        // The adapter gets layout resource 0 and the still empty mData; the rows are added later
        // by populateList.
        mAdapter = new CekListViewAdapter(this, 0, mData);
        mListLeaderboard.setAdapter(mAdapter);

        // Analytics
        // Get tracker.
        MainApplication application = (MainApplication) getApplication();
        // Casting getApplication requires the app's Application class to be MainApplication or a
        // subclass of it. If the tracker is null, the screen hit is skipped without notice.
        Tracker tracker = application.getTracker(MainApplication.TrackerName.APP_TRACKER);
        // [START screen_view_hit]
        if (tracker != null) {
            // The screen name is set on the tracker before the hit is built, so the view hit sent
            // next is recorded under this name.
            tracker.setScreenName("Leaderboard Screen");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }

        // [END screen_view_hit]
    }

    private void initEvent() {
        // The listener reads only pos, the row index in mData, and ignores the clicked view and
        // the row id.
        mListLeaderboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // The list position picks the leaderboard: position pos opens
                // leaderboard_(pos+1)_minute with request code pos+1. For example, position 0
                // opens the 1 minute board with code 1, and position 59 opens the 60 minute board
                // with code 60. Any position above 59 falls to default and does nothing.
                // The leaderboard intent is built from mGoogleApiClient, which must be connected.
                // The list stays visible while the client connects again after onStart or a
                // suspension, so a tap then does nothing.
                if (!mGoogleApiClient.isConnected()) {
                    return;
                }
                switch (pos) {
                    case 0:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_1_minute)), 1);
                        break;
                    case 1:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_2_minute)), 2);
                        break;
                    case 2:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_3_minute)), 3);
                        break;
                    case 3:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_4_minute)), 4);
                        break;
                    case 4:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_5_minute)), 5);
                        break;
                    case 5:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_6_minute)), 6);
                        break;
                    case 6:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_7_minute)), 7);
                        break;
                    case 7:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_8_minute)), 8);
                        break;
                    case 8:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_9_minute)), 9);
                        break;
                    case 9:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_10_minute)), 10);
                        break;
                    case 10:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_11_minute)), 11);
                        break;
                    case 11:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_12_minute)), 12);
                        break;
                    case 12:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_13_minute)), 13);
                        break;
                    case 13:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_14_minute)), 14);
                        break;
                    case 14:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_15_minute)), 15);
                        break;
                    case 15:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_16_minute)), 16);
                        break;
                    case 16:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_17_minute)), 17);
                        break;
                    case 17:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_18_minute)), 18);
                        break;
                    case 18:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_19_minute)), 19);
                        break;
                    case 19:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_20_minute)), 20);
                        break;
                    case 20:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_21_minute)), 21);
                        break;
                    case 21:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_22_minute)), 22);
                        break;
                    case 22:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_23_minute)), 23);
                        break;
                    case 23:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_24_minute)), 24);
                        break;
                    case 24:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_25_minute)), 25);
                        break;
                    case 25:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_26_minute)), 26);
                        break;
                    case 26:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_27_minute)), 27);
                        break;
                    case 27:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_28_minute)), 28);
                        break;
                    case 28:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_29_minute)), 29);
                        break;
                    case 29:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_30_minute)), 30);
                        break;
                    case 30:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_31_minute)), 31);
                        break;
                    case 31:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_32_minute)), 32);
                        break;
                    case 32:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_33_minute)), 33);
                        break;
                    case 33:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_34_minute)), 34);
                        break;
                    case 34:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_35_minute)), 35);
                        break;
                    case 35:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_36_minute)), 36);
                        break;
                    case 36:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_37_minute)), 37);
                        break;
                    case 37:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_38_minute)), 38);
                        break;
                    case 38:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_39_minute)), 39);
                        break;
                    case 39:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_40_minute)), 40);
                        break;
                    case 40:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_41_minute)), 41);
                        break;
                    case 41:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_42_minute)), 42);
                        break;
                    case 42:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_43_minute)), 43);
                        break;
                    case 43:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_44_minute)), 44);
                        break;
                    case 44:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_45_minute)), 45);
                        break;
                    case 45:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_46_minute)), 46);
                        break;
                    case 46:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_47_minute)), 47);
                        break;
                    case 47:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_48_minute)), 48);
                        break;
                    case 48:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_49_minute)), 49);
                        break;
                    case 49:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_50_minute)), 50);
                        break;
                    case 50:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_51_minute)), 51);
                        break;
                    case 51:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_52_minute)), 52);
                        break;
                    case 52:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_53_minute)), 53);
                        break;
                    case 53:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_54_minute)), 54);
                        break;
                    case 54:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_55_minute)), 55);
                        break;
                    case 55:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_56_minute)), 56);
                        break;
                    case 56:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_57_minute)), 57);
                        break;
                    case 57:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_58_minute)), 58);
                        break;
                    case 58:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_59_minute)), 59);
                        break;
                    case 59:
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                                getString(R.string.leaderboard_60_minute)), 60);
                        break;
                    default:
                        break;
                }
            }
        });

        // Pressing the button sets mSignInClicked before connecting. If this connect fails,
        // onConnectionFailed starts a sign-in resolution again, even though the automatic flow was
        // turned off after the first failure.
        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignInClicked = true;
                mGoogleApiClient.connect();
            }
        });
    }

    /**
     * Adds sixty rows whose labels match the switch in initEvent: index i is labeled i+1. For
     * example, i = 0 gives "1 Minutes" and i = 59 gives "60 Minutes", and tapping those rows opens
     * the 1 and 60 minute boards. Rows past sixty would fall to the default case and do nothing.
     */
    private void populateList() {
        for (int i = 0; i < 60; i++) {
            ItemLeaderboard item = new ItemLeaderboard((i + 1) + " Minutes");
            mData.add(item);
        }
        // A single notify after the loop tells the list, which was given mAdapter in initData, to
        // redraw with all sixty rows at once.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaderboard screens return here with request codes 1 to 60, which never equal RC_SIGN_IN
        // (9001), so their results only reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in resolution has ended, so later failures are handled again. A finished
        // sign-in connects at once.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // Any other result, such as the user backing out of sign-in, leaves the client
            // disconnected. The next failed connect then only shows the sign-in button, because
            // mAutoStartSignInflow is already false and mSignInClicked has just been cleared.
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // On success the views swap back: the button hides and the list shows, undoing what
        // onConnectionFailed set.
        Toast.makeText(this, "Connected to Google Play Games Services", Toast.LENGTH_SHORT).show();

        btnSignin.setVisibility(View.GONE);
        mListLeaderboard.setVisibility(View.VISIBLE);
    }

    /**
     * The cause code i is ignored. The list keeps its current visibility during the reconnect, and
     * the isConnected check in initEvent drops any taps on it.
     */
    @Override
    public void onConnectionSuspended(int i) {
        // Attempt to reconnect
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The early return also skips the view and toast updates at the end, so the screen stays
        // as it was while a sign-in screen is open.
        if (mResolvingConnectionFailure) {
            // Already resolving
            return;
        }

        // If the sign in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInflow) {
            // Both triggers are used up here. The automatic flow runs only for the first failure
            // after the activity is created, and each button press is good for one attempt.
            // Example: with no account signed in, the first failure opens sign-in; if that is
            // cancelled, the next failure only shows the button.
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, "signin_error")) {
                mResolvingConnectionFailure = false;
            }
        }

        // Show the sign-in button and hide the list
        btnSignin.setVisibility(View.VISIBLE);
        // These lines run after every handled failure, including one that just launched a
        // resolution, so the button and the toast appear behind the sign-in screen. onConnected
        // hides the button again once a connection succeeds.
        mListLeaderboard.setVisibility(View.GONE);
        Toast.makeText(this, "You need to sign in to view leaderboard", Toast.LENGTH_SHORT).show();
    }
}
