/*
 * Shows the end-of-round result in a dialog that cannot be cancelled, built from argument counts
 * of right and wrong answers, a duration in minutes and an operation name. When its view is
 * created it fills the labels and sizes two bars by each count's share of the total. It also
 * computes a score, plays a congratulation or warning sound and saves one history row. Its buttons
 * then share the result as text, start another round in the host PlayActivity, or show a loaded
 * interstitial ad and finish the host. The two media players are shared between view creation,
 * onStop and the continue handler.
 */
package com.cynono.teskoran.home;

import android.app.DialogFragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynono.teskoran.R;
import com.cynono.teskoran.database.DBOpenHelper;
import com.cynono.teskoran.database.HistoryTable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ResultDialogFragment extends DialogFragment {

    /**
     * Counts are held as floats so the bar weights and the percentage below divide without integer
     * truncation.
     */
    private float right, wrong;
    private int score;
    private String operation;

    private DBOpenHelper dbOpenHelper;
    private HistoryTable historyTable;

    private View viewRight, viewWrong;
    private TextView txtWrong, txtRight, txtScore,txtDuration;
    private Button btnContinue, btnShare,btnHome;
    private InterstitialAd interstitialAd;

    private MediaPlayer mediaCongrats, mediaWarning;

    private int duration;

    /**
     * The bundle must hold ints "right", "wrong" and "duration" and a String "operation", which
     * onViewCreated reads.
     */
    public static ResultDialogFragment newInstance(Bundle arguments){
        ResultDialogFragment fragment = new ResultDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Players are released and nulled here, so the continue handler must recreate them. The next
     * round is started by the continue handler alone.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mediaCongrats != null){
            mediaCongrats.release();
            mediaCongrats = null;
        }
        if (mediaWarning != null){
            mediaWarning.release();
            mediaWarning = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_result,container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user cannot dismiss the dialog with back or an outside touch, so one of the three
        // buttons must be used.
        setCancelable(false);
        // The ad starts loading now so the home button can show it later, but only if loading has
        // finished by then.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        dbOpenHelper = DBOpenHelper.getInstance(getActivity());
        historyTable = new HistoryTable(dbOpenHelper);
        // The table is opened here because the history row is inserted at the end of this method.
        historyTable.open();

        Bundle arguments = getArguments();
        right = arguments.getInt("right");
        wrong = arguments.getInt("wrong");
        duration = arguments.getInt("duration");
        operation = arguments.getString("operation");


        viewRight = view.findViewById(R.id.viewRight);
        viewWrong = view.findViewById(R.id.viewWrong);
        txtRight = (TextView) view.findViewById(R.id.txtRight);
        txtWrong = (TextView) view.findViewById(R.id.txtWrong);
        txtScore = (TextView) view.findViewById(R.id.txtScore);
        btnHome = (Button)view.findViewById(R.id.btnHome);
        txtRight.setText(String.valueOf((int)right));
        txtWrong.setText(String.valueOf((int)wrong));
        btnContinue = (Button) view.findViewById(R.id.btnContinue);
        btnShare = (Button) view.findViewById(R.id.btnShare);
        txtDuration = (TextView)view.findViewById(R.id.txtDuration);
        // The total shown is right plus wrong, for example 6 and 2 give 8.
        txtDuration.setText("Lama : "+duration+"Menit \nTotal  : "+ (int)(right+wrong));

        // Width 0 with a weight lets the weight set the width, so right 6 and wrong 2 give weights
        // 0.75 and 0.25, a three-to-one split of the row.
        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(
                0,40,(right/(right+wrong)));
        viewRight.setLayoutParams(paramsRight);

        LinearLayout.LayoutParams paramsWrong = new LinearLayout.LayoutParams(
                0,40,(wrong/(wrong+right)));
        // With no answers both weights are 0/0, which is NaN, so the right bar gets weight 0 and
        // the wrong bar instead fills the width with weight 1.
        if (right == 0 && wrong == 0){
            viewRight.setLayoutParams(new LinearLayout.LayoutParams(0,40,0));
            paramsWrong = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,40,1);
        }
        viewWrong.setLayoutParams(paramsWrong);

        initEvent();

        mediaCongrats = MediaPlayer.create(getActivity(), R.raw.congrats);
        mediaWarning = MediaPlayer.create(getActivity(), R.raw.warning);
        // The host activity must be a PlayActivity, since its operation field is read and its
        // ordinal stored.
        PlayActivity.Operation op = ((PlayActivity)getActivity()).operation;

        // Each right answer adds 10 and each wrong one takes 5, so right 6 and wrong 2 give 60
        // minus 10, which is 50; the score goes negative when wrong answers outweigh, for example
        // 0 and 3 give -15.
        score = (int) (((right * 10) - (wrong * 5)));

        txtScore.setText("Skor "+score );

        // The percentage compares right answers with 30 per minute, so 36 right in 2 minutes gives
        // 36 out of 60, which is 60. With duration 0 the float division gives Infinity, or NaN
        // when right is also 0.
        float percentage = (right / (duration * 30)) * 100;

        // The congratulation sound needs both more right than wrong answers and at least 50
        // percent; every other case plays the warning.
        if (right > wrong && percentage >= 50){
            // A player that is still sounding is stopped, released and replaced, because a stopped
            // MediaPlayer cannot be started again without being prepared.
            if (mediaCongrats.isPlaying()){
                mediaCongrats.stop();
                mediaCongrats.release();
                mediaCongrats = MediaPlayer.create(getActivity(),R.raw.congrats);
            }
            mediaCongrats.start();
        }else{
            if (mediaWarning.isPlaying()){
                mediaWarning.stop();
                mediaWarning.release();
                mediaWarning = MediaPlayer.create(getActivity(),R.raw.warning);
            }
            mediaWarning.start();
        }

        // The counts are stored as ints, with the operation as its enum ordinal and the time as
        // epoch milliseconds.
        HistoryTable.History history = new HistoryTable.History();
        history.wrong = (int)wrong;
        history.right = (int)right;
        history.operation = op.ordinal();
        history.duration = duration;
        history.datetime = System.currentTimeMillis();
        history.score = score;
        historyTable.insert(history);

    }

    private void initEvent() {

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mediaCongrats == null){
                    mediaCongrats = MediaPlayer.create(getActivity(),R.raw.congrats);
                }
                if (mediaWarning == null){
                    mediaWarning = MediaPlayer.create(getActivity(),R.raw.warning);
                }
                // Any sound that is still playing is cut off before the next round, and the player
                // is swapped for a fresh one so a later start works.
                if (mediaCongrats.isPlaying()){
                    mediaCongrats.stop();
                    mediaCongrats.release();
                    mediaCongrats = MediaPlayer.create(getActivity(),R.raw.congrats);
                }
                if (mediaWarning.isPlaying()){
                    mediaWarning.stop();
                    mediaWarning.release();
                    mediaWarning = MediaPlayer.create(getActivity(),R.raw.warning);
                }
                ((PlayActivity)getActivity()).initialize();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the ad is skipped when it has not loaded, but the host activity is
                // finished either way.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                getActivity().finish();
            }
        });
    }

    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text lists app name, operation, duration, score and counts, and ends with a
        // store link built from the package name.
        String text = getString(R.string.app_name)+"\n"+operation+"\nDurasi : "+duration+" Menit\nSkor : "+score+"\nTotal : "+(int)(right+wrong)+"\nBetul : "+(int)right+"\nSalah : "+(int)wrong+"\nhttp://play.google.com/store/apps/details?id="+getActivity().getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // The chooser lets the user pick which app receives the plain-text message.
        startActivity(Intent.createChooser(sendIntent, "Bagi menggunakan"));
    }

}
