/*
 * Shows a summary of a finished round that cannot be cancelled. The correct and incorrect counts,
 * score and minutes are read from the arguments in onCreate, and onCreateView fills the labels
 * with them along with derived totals and percentages. Back only dismisses the dialog, and the
 * chart button passes the score to a Main2Activity host.
 */
package com.cynono.teskoran.home;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cynono.teskoran.R;
import com.vstechlab.easyfonts.EasyFonts;

public class ResultDialog extends DialogFragment {
    private TextView txtCorrect, txtIncorrect, txtTotal, txtTime, txtLevel, txtAccuracy, txtScore;
    private int totalCorrectCount, totalIncorrectCount, score, totalTime;
    private Button btnBack, btnChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and touches outside do not close the dialog, so btnBack is the only way to dismiss
        // it.
        setCancelable(false);
        // Bundle.getInt returns 0 for any key that is absent.
        Bundle bundle = getArguments();
        this.totalCorrectCount = bundle.getInt("total_correct_count");
        this.totalIncorrectCount = bundle.getInt("total_incorrect_count");
        this.totalTime = bundle.getInt("total_time");
        this.score = bundle.getInt("score");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_result, container, false);
        initLayout(rootView);
        initEvent();

        return rootView;
    }

    private void initLayout(View rootView) {
        txtCorrect = (TextView) rootView.findViewById(R.id.txtCorrect);
        txtIncorrect = (TextView) rootView.findViewById(R.id.txtIncorrect);
        txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
        txtTime = (TextView) rootView.findViewById(R.id.txtTime);
        btnBack = (Button) rootView.findViewById(R.id.btnBack);
        btnChart = (Button) rootView.findViewById(R.id.btnChart);
        txtScore = (TextView) rootView.findViewById(R.id.txtScore);
        txtLevel = (TextView) rootView.findViewById(R.id.txtLevel);
        txtAccuracy = (TextView) rootView.findViewById(R.id.txtAccuracy);

        txtCorrect.setText("Benar : " + totalCorrectCount);
        txtCorrect.setTypeface(EasyFonts.robotoBlack(getActivity()));
        txtIncorrect.setText("Salah : " + totalIncorrectCount);
        txtIncorrect.setTypeface(EasyFonts.robotoBlack(getActivity()));
        txtScore.setText("Score : "+ score);
        txtScore.setTypeface(EasyFonts.robotoBlack(getActivity()));
        txtTime.setText("Waktu : " + totalTime + " Menit");
        txtTime.setTypeface(EasyFonts.robotoBlack(getActivity()));
        txtTotal.setText("Total : " + (totalCorrectCount + totalIncorrectCount));
        txtTotal.setTypeface(EasyFonts.robotoBlack(getActivity()));
        // Correct answers per second of the round, as a percentage. The float cast avoids integer
        // division; for example 30 correct in 1 minute gives 30 / 60 * 100 = 50.0%.
        txtLevel.setText("Pencapaian : " + ((float) totalCorrectCount / (totalTime * 60)) * 100 + "%");
        txtLevel.setTypeface(EasyFonts.robotoBlack(getActivity()));
        // The share of answers that were correct, shown without a % sign; for example 30 correct
        // and 10 incorrect give 75.0.
        txtAccuracy.setText("Akurasi : " + ((float) totalCorrectCount / (totalCorrectCount + totalIncorrectCount)) * 100);
        txtAccuracy.setTypeface(EasyFonts.robotoBlack(getActivity()));
    }

    private void initEvent(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // A chart is shown only when the host activity is Main2Activity; otherwise the tap
                // does nothing.
                if(activity instanceof Main2Activity){
                    ((Main2Activity)activity).showChartActivity(score);
                }
            }
        });
    }
}
