/*
 * Runs a timed arithmetic drill for the operation named in the launching intent. onCreate finds
 * the views, loads the data and attaches the click handlers. onResume then calls initialize, which
 * resets the score and starts two timers: one fires once when the round's minutes run out and
 * opens the result dialog, and the other counts the on-screen clock down every second. Each tap on
 * an answer scores the tapped button by its Boolean tag, plays a sound, and draws a new question
 * with four reshuffled answers. Back, up or the end of a round shows a rewarded video ad if one is
 * loaded, and closing that ad finishes the activity.
 */
package com.cynono.teskoran.home;

import android.app.FragmentManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cynono.teskoran.R;
import com.cynono.teskoran.database.AppPreferences;
import com.cynono.teskoran.database.DBOpenHelper;
import com.cynono.teskoran.database.HistoryTable;
import com.cynono.teskoran.util.NumUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vstechlab.easyfonts.EasyFonts;

import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends AppCompatActivity implements RewardedVideoAdListener {
    private AdView adView;
    private TextView txtQuestion, txtElapsed, txtTopScore, txtScore;
    private Button btnA, btnB, btnC, btnD;
    /**
     * answer is the current question's correct result, right and wrong are this round's counts,
     * and duration is the seconds left; initialize resets all of them and the elapsed ticker
     * counts duration down.
     */
    private int answer = 0, right = 0, wrong = 0, duration;

    /**
     * Both players are recreated by initialize, and by countResult when a tap comes while the
     * sound is still playing.
     */
    private MediaPlayer mediaWrong, mediaRight;
    /**
     * timer fires once at the end of the round; timerElapsed ticks every second to update the
     * clock.
     */
    private Timer timer, timerElapsed;
    /**
     * Chooses the kind of question, the title, and through its ordinal the top-score key passed to
     * queryTopScore.
     */
    public Operation operation;
    public AppPreferences appPref;
    private DBOpenHelper dbOpenHelper;
    private HistoryTable historyTable;

    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // initEvent must follow initLayout because it attaches listeners to the buttons found
        // there, and initData must run before onResume calls initialize, which reads appPref,
        // operation and historyTable.
        initLayout();
        initData();
        initEvent();

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // The ad is requested at start so it can be ready when the round ends or the user leaves;
        // every show call is guarded by isLoaded.
        loadRewardedVideoAd();

    }

    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getString(R.string.ad_unit_id_rewarded_video2),
                new AdRequest.Builder().build());
    }
    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
        // A round that ended under its open result dialog starts again from the dialog.
        if (getFragmentManager().findFragmentByTag("fragment_result") == null) {
            initialize();
        }
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * The ordinal is passed as the operation key to queryTopScore, so changing the order of the
     * constants changes which history rows a lookup matches.
     */
    public enum Operation {
        ADD, SUB, MUL, DIV
    }

    /**
     * Releases the sound players and cancels both timers. onResume calls initialize(), which
     * recreates them, so returning to the screen starts a fresh round with the score reset, unless
     * the result dialog is open.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaRight != null) {
            mediaRight.release();
        }
        if (mediaWrong != null) {
            mediaWrong.release();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timerElapsed != null) {
            timerElapsed.cancel();
        }
    }

    private void initLayout() {
        txtQuestion = (TextView) findViewById(R.id.txtQuestion);
        txtElapsed = (TextView) findViewById(R.id.txtElapsed);
        btnA = (Button) findViewById(R.id.btnA);
        btnB = (Button) findViewById(R.id.btnB);
        btnC = (Button) findViewById(R.id.btnC);
        btnD = (Button) findViewById(R.id.btnD);
        txtTopScore = (TextView) findViewById(R.id.txtTopScore);
        txtScore = (TextView) findViewById(R.id.txtScore);
        adView = (AdView) findViewById(R.id.adView);

        txtQuestion.setTypeface(EasyFonts.robotoBlack(this));
        btnA.setTypeface(EasyFonts.robotoBlack(this));
        btnB.setTypeface(EasyFonts.robotoBlack(this));
        btnC.setTypeface(EasyFonts.robotoBlack(this));
        btnD.setTypeface(EasyFonts.robotoBlack(this));
        txtTopScore.setTypeface(EasyFonts.robotoBlack(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void initData() {
        // The launching intent is expected to carry an Operation under "op"; the rest of the
        // screen depends on it.
        operation = (Operation) getIntent().getSerializableExtra("op");

        appPref = AppPreferences.getInstance(this);
        dbOpenHelper = DBOpenHelper.getInstance(this);
        historyTable = new HistoryTable(dbOpenHelper);
        // The table stays open for the top-score query made on every call to initialize.
        historyTable.open();

        // The title chosen here is also sent to the result dialog as its "operation" value.
        setTitle(Operation.ADD.equals(operation) ? getString(R.string.add) :
                Operation.SUB.equals(operation) ? getString(R.string.sub) :
                        Operation.MUL.equals(operation) ? getString(R.string.mul) :
                                Operation.DIV.equals(operation) ? getString(R.string.div) : "");
    }

    /**
     * Starts a fresh round: new sound players, a zero score, both timers restarted from the stored
     * minute setting, the best score for this setting and operation, and a first question.
     */
    public void initialize() {
        // The last round's players are released before new ones are made.
        if (mediaWrong != null) {
            mediaWrong.release();
        }
        if (mediaRight != null) {
            mediaRight.release();
        }
        mediaWrong = MediaPlayer.create(this, R.raw.wrong);
        mediaRight = MediaPlayer.create(this, R.raw.right);

        txtScore.setText("0");
        // The preference holds minutes, defaulting to 1, and duration holds seconds; for example a
        // setting of 2 gives 120.
        duration = appPref.getInt(Main2Activity.TAG_TOTAL_TIME, 1) * 60;
        right = wrong = 0;

        if (timer != null) timer.cancel();
        timer = new Timer();
        // Fires once after duration * 1000 ms, for example 120000 ms. The work is posted with
        // runOnUiThread because Timer runs its tasks on its own thread, and views and fragments
        // must be touched on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResultDialogFragment();
                    }
                });
            }
        }, duration * 1000);


        if (timerElapsed != null) timerElapsed.cancel();
        // Shows the full time before the first tick; for example 120 seconds shows as 02:00.
        txtElapsed.setText(DateUtils.formatElapsedTime(duration));
        timerElapsed = new Timer();
        // The first tick comes after one second and each tick takes one second off duration. The
        // clamp keeps the clock at 00:00 if a tick arrives after the time has run out.
        timerElapsed.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --duration;
                        if (duration < 0) duration = 0;
                        txtElapsed.setText(DateUtils.formatElapsedTime(duration));
                    }
                });
            }
        }, 1000, 1000);

        // duration still holds whole seconds here, because the ticks are posted to the UI thread,
        // which is busy running this method. So duration / 60 gives the minute setting, for
        // example 120 / 60 = 2.
        HistoryTable.History history = historyTable.queryTopScore(duration / 60, operation.ordinal());
        if (history != null) {
            txtTopScore.setText("TOP " + history.score);
        } else {
            txtTopScore.setText("TOP 0");
        }

        populateQ();
        populateA();
    }

    /**
     * All four handlers follow the same order. countResult must run before populateA, because it
     * reads the tag set by the previous populateA.
     */
    private void initEvent() {
        btnA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countResult(view);
                populateQ();
                populateA();
            }
        });
        btnB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countResult(view);
                populateQ();
                populateA();
            }
        });
        btnC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countResult(view);
                populateQ();
                populateA();
            }
        });
        btnD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countResult(view);
                populateQ();
                populateA();
            }
        });
    }

    private void populateQ() {
        // Each operand is drawn from NumUtils between 1 and 10.
        int a = NumUtils.getRandomInRange(1, 10);
        int b = NumUtils.getRandomInRange(1, 10);

        if (operation == Operation.ADD) {
            answer = a + b;
            txtQuestion.setText(a + " + " + b);
        } else if (operation == Operation.SUB) {
            // The larger operand goes first so the answer is never negative; for example a=3 and
            // b=7 show "7 - 3" with answer 4, and equal operands go to the else branch with answer
            // 0.
            if (a > b) {
                answer = a - b;
                txtQuestion.setText(a + " - " + b);
            } else {
                answer = b - a;
                txtQuestion.setText(b + " - " + a);
            }
        } else if (operation == Operation.MUL) {
            answer = a * b;
            txtQuestion.setText(a + " x " + b);
        } else if (operation == Operation.DIV) {
            // Division draws its own pair and, by the recursive call below, keeps drawing until a
            // is larger than b and divisible by it. For example 12 and 4 give 3, while 13 and 4
            // (remainder) and 6 and 6 (not larger) are drawn again.
            a = NumUtils.getRandomInRange(1, 50);
            b = NumUtils.getRandomInRange(2, 10);
            // only whole-number quotients; otherwise pick a new pair
            if (a > b && (a % b == 0)) {
                answer = a / b;
                txtQuestion.setText(a + " \u00f7 " + b);
            } else {
                populateQ();
            }
        }
    }

    private void populateA() {
        // Every tag is reset to false first, so only the button marked in the chosen branch below
        // counts as correct.
        btnA.setTag(new Boolean(false));
        btnB.setTag(new Boolean(false));
        btnC.setTag(new Boolean(false));
        btnD.setTag(new Boolean(false));

        // rand picks which button holds the correct answer, and the other three get answer+1, +2
        // and +3, so all four values differ. For example answer 7 with rand 3 gives A=9, B=10, C=7
        // and D=8.
        int rand = NumUtils.getRandomInRange(1, 4);
        if (rand == 1) {
            btnA.setText(String.valueOf(answer));
            btnA.setTag(new Boolean(true));

            // setBackground exists from API 16 on, and older devices use setBackgroundDrawable.
            // The correct button gets selector_right and the other three get selector_wrong.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnA.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_right));
                btnB.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnC.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnD.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
            } else {
                btnA.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_right));
                btnB.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnC.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnD.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
            }

            btnB.setText(String.valueOf(answer + 3));
            btnC.setText(String.valueOf(answer + 2));
            btnD.setText(String.valueOf(answer + 1));
        } else if (rand == 2) {
            btnA.setText(String.valueOf(answer + 3));
            btnB.setText(String.valueOf(answer));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnA.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnB.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_right));
                btnC.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnD.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
            } else {
                btnA.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnB.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_right));
                btnC.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnD.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
            }

            btnB.setTag(new Boolean(true));
            btnC.setText(String.valueOf(answer + 2));
            btnD.setText(String.valueOf(answer + 1));
        } else if (rand == 3) {
            btnA.setText(String.valueOf(answer + 2));
            btnB.setText(String.valueOf(answer + 3));
            btnC.setText(String.valueOf(answer));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnA.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnB.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnC.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_right));
                btnD.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
            } else {
                btnA.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnB.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnC.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_right));
                btnD.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
            }

            btnC.setTag(new Boolean(true));
            btnD.setText(String.valueOf(answer + 1));
        } else {
            btnA.setText(String.valueOf(answer + 1));
            btnB.setText(String.valueOf(answer + 3));
            btnC.setText(String.valueOf(answer + 2));
            btnD.setText(String.valueOf(answer));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btnA.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnB.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnC.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnD.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_right));
            } else {
                btnA.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnB.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnC.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_wrong));
                btnD.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.selector_right));
            }

            btnD.setTag(new Boolean(true));
        }
    }

    private void countResult(View view) {
        // The tag set by populateA is true only on the button that holds the answer.
        if (view != null && ((Boolean) view.getTag()).equals(true)) {
            right++;
            // A player that is still playing from the last tap is stopped, released and recreated,
            // so start plays the sound again from the beginning.
            if (mediaRight.isPlaying()) {
                mediaRight.stop();
                mediaRight.release();
                mediaRight = MediaPlayer.create(this, R.raw.right);
            }
            mediaRight.start();
        } else {
            wrong++;
            if (mediaWrong.isPlaying()) {
                mediaWrong.stop();
                mediaWrong.release();
                mediaWrong = MediaPlayer.create(this, R.raw.wrong);
            }
            mediaWrong.start();
        }
        // A right answer is worth 10 and a wrong one costs 5; for example 3 right and 2 wrong give
        // 30 - 10 = 20, and the score can go below zero.
        txtScore.setText(String.valueOf(right * 10 - wrong * 5));
    }

    /**
     * The bundle carries the counts, the minute setting rather than the seconds left, and the
     * title as the operation name.
     */
    private void showResultDialogFragment() {
        FragmentManager fm = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("right", right);
        bundle.putInt("wrong", wrong);
        bundle.putInt("duration", appPref.getInt(Main2Activity.TAG_TOTAL_TIME, 1));
        bundle.putString("operation", getTitle().toString());

        ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(bundle);
        // This tag is the one onResume checks, so coming back while the dialog is open does not
        // start a new round.
        dialogFragment.show(fm, "fragment_result");

        // The ad opens over the dialog, and closing it finishes the activity through
        // onRewardedVideoAdClosed.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * With an ad loaded, back shows it instead of leaving at once; the activity then finishes when
     * the ad is closed.
     */
    @Override
    public void onBackPressed() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The action bar's up arrow behaves the same as back.
            case android.R.id.home:
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                } else {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);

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

    /**
     * Every path that shows the rewarded ad ends the activity here, once the ad is closed.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        finish();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
