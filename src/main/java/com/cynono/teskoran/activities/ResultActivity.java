/*
 * Result screen that shows a finished play as a bar chart of correct answers per session, together
 * with the score, the top-score flag and the total time from the launching intent. onCreate binds
 * the views, reads the extras, opens the session table and wires the submit button. It then loads
 * the play's sessions off the main thread and fills the chart. The action bar offers up navigation
 * and sharing the chart as a JPEG, and the submit button forwards the score and total time to the
 * submit screen. A banner ad is requested on start.
 */
package com.cynono.teskoran.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.content.FileProvider;

import com.cynono.core.ui.BarChart;
import com.cynono.core.util.MainApplication;
import com.cynono.teskoran.R;
import com.cynono.teskoran.database.DBOpenHelper;
import com.cynono.teskoran.database.SessionTable;
import com.cynono.teskoran.model.Play;
import com.cynono.teskoran.model.Session;
import com.cynono.teskoran.submit.SubmitActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {
    private Play mPlay;
    private int mScore = 0;
    private boolean isTopScore = false;
    private SessionTable mSessionTable;
    private BarChart barChart;
    private Button buttonSend;
    private AdView mAdView;
    private InterstitialAd interstitialAd;
    private int totalTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Chart");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Order matters here. The views must be bound before events and data use them, and
        // initData must set mPlay and open the table before populateList queries it.
        initLayout();
        initData();
        initEvent();
        populateList();
        loadAdMob();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Up navigation relies on a parent activity declared for this activity.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_share:
                shareToSocial();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // so we actually inflate the menu
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initLayout() {
        barChart = (BarChart) findViewById(R.id.barchart);
        buttonSend = (Button) findViewById(R.id.button_submit);
        mAdView = (AdView) findViewById(R.id.adview_home);

    }

    private void initData() {
        Intent intent = getIntent();
        // get play from intent
        mPlay = intent.getParcelableExtra("play");
        // get score from intent
        mScore = intent.getIntExtra("score", 0);
        // get total time from intent
        totalTime = intent.getIntExtra("total_time", 1);
        // get is top score from intent
        isTopScore = intent.getBooleanExtra("is_top_score", false);

        //init database helper
        mSessionTable = new SessionTable(DBOpenHelper.getInstance(this));
        mSessionTable.open();


        Tracker tracker = ((MainApplication)getApplication()).getTracker(MainApplication.TrackerName.APP_TRACKER);
        // Analytics is best-effort: without a tracker, the screen view is simply not sent.
        if (tracker != null) {
            tracker.setScreenName("Result Screen");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    private void initEvent() {
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is shown only if one has been created. Otherwise the click just
                // opens the submit screen.
                goToSubmitActivity();
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }
        });
    }

    private void populateList() {
        // Without a play, nothing is loaded and the chart stays blank.
        if (mPlay != null) {
            new AsyncTask<Void, Void, ArrayList<Session>>() {
                @Override
                protected ArrayList<Session> doInBackground(Void... params) {
                    // get all sessions with the given play id
                    return mSessionTable.getAllByPlayId(mPlay.getId());
                }

                @Override
                public void onPostExecute(ArrayList<Session> list) {
                    // onPostExecute runs on the main thread, so the chart can be updated here. An
                    // empty session list leaves the chart without values.
                    int sessionNb = list.size();

                    if (sessionNb > 0) {
                        int[] values = new int[sessionNb];
                        int index = 0;
                        // for each session, get the total correct count
                        for (Session session : list) {
                            values[index] = session.getCorrectCount();
                            index++;
                        }

                        // The chart's times come from the play, not from the intent's total_time,
                        // which is only forwarded to the submit screen.
                        barChart.setTotalTime(mPlay.getTotalTime());
                        barChart.setTimePerSession(mPlay.getSessionTime());
                        barChart.setScore(mScore);
                        barChart.setCharts(values);
                        // setCharts already requested a redraw, which runs later on the main
                        // thread, so a flag set after it still appears in that draw.
                        barChart.setTopScore(isTopScore);
                    }
                }
            }.execute();
        }
    }

    private void loadAdMob() {
        // The listener does nothing on load, and the banner is requested immediately.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // ad loaded
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void shareToSocial(){
        // The drawing cache captures the chart as it is currently rendered. The bitmap is
        // compressed at full JPEG quality into memory before being written to the file.
        barChart.setDrawingCacheEnabled(true);
        Bitmap bitmap = barChart.getDrawingCache(true);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");

        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr);

        // The fixed file name at the external storage root is overwritten on every share. When it
        // cannot be written, no chooser opens.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(outstr.toByteArray());
            } finally {
                fo.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Share Image failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // The file is offered through the app's FileProvider as a content URI, with read access
        // granted to the receiving app.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "");
        // The authority must match a FileProvider declared for this package with the .fileprovider
        // suffix, or getUriForFile throws.
        sharingIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f));
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "Share Image"));

    }

    private void goToSubmitActivity() {
        Intent intent = new Intent(this, SubmitActivity.class);
        // Only the score and total time are passed on; the play itself is not.
        intent.putExtra("score", mScore);
        intent.putExtra("total_time", totalTime);
        startActivity(intent);
    }

    private void requestNewInterstitial() {
        // Creates an interstitial and starts loading it. Once it is stored in interstitialAd, the
        // submit button shows it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // ad loaded
            }
        });
        interstitialAd.loadAd(adRequest);
    }
}
