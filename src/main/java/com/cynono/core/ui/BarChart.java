/*
 * Custom view that draws a vertical bar chart of integer values, one bar per session, with axes,
 * session numbers and each bar's value. Below the chart it writes total time, time per session,
 * the score and an optional top-score marker. Callers fill it through setters. setCharts and the
 * size setters request a redraw, while the score, time and top-score setters only store values
 * that appear at the next draw. Nothing is drawn until a values array has been set.
 */
package com.cynono.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cynono.core.util.MathUtil;
import com.cynono.core.util.PixelUtil;

public class BarChart extends View {
	/**
	 * The paints are built once in initialize and reused on every draw, with text sizes of 14dp
	 * scaled by screen density.
	 */
	private Paint textPaint, linePaint, boxPaint, textPaint2;
    private Paint textCount;
	private int[] charts;
    private int totalTime;
    private int score;
    private int sessionTime;
    double height;
    double width;
    float scaleFactor;

    private boolean isTopScore = false;

    public BarChart(Context context) {
        super(context);
        initialize();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public void setCharts(int[] charts) {
        this.charts = charts;
        this.invalidate();
    }

    private void initialize() {
        scaleFactor = getResources().getDisplayMetrics().density;
        textPaint = new Paint();
        linePaint = new Paint();
        boxPaint = new Paint();
        textCount = new Paint();
        textPaint2 = new Paint();
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(14 * scaleFactor);
        boxPaint.setColor(0xffffbb33);
        textCount.setStrokeWidth(1);
        textCount.setColor(Color.BLUE);
        textPaint2.setColor(0xff218b21);
        textCount.setTextSize(14 * scaleFactor);
        textPaint2.setTextSize(14 * scaleFactor);
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimePerSession(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setHeight(double height) {
        this.height = height;
        this.invalidate();
    }

    public void setWidth(double width) {
        this.width = width;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setCharts supplies values, the view draws nothing at all, not even the axes.
        if (charts == null) return;

        // left serves as the side margin, the top margin and the spacing unit for the text lines.
        // bottom reserves room below the plot for the summary text.
        int left = PixelUtil.dpToPx(getContext(), 40); // offsets
        int bottom = PixelUtil.dpToPx(getContext(), 200);
        int width = getWidth() - 2 * left; // total
        int height = getHeight() - bottom - left;

        int[] values = charts;

        int length = values.length;
        int max = MathUtil.getMaxOfInts(values);

        // This is integer division. With a 320px plot and 3 values, each slot is 106px, the box
        // takes 53px, and the first box starts a quarter slot (26.5px) after the left margin, so
        // each box is centred in its slot.
        float barWidth = width / length; // whole pixels per bar
        float boxWidth = barWidth / 2f;
        float offset = left + (barWidth / 4f);


        // The baseline sits at left + height, so the plot spans from y = left down to the
        // baseline.
        float bottomOfBox = left + height;
        float leftOfBox = offset; // starting position of first box

        //Now draw the bottom line
        canvas.drawLine(left, bottomOfBox, left + width, bottomOfBox, linePaint);
        //Now draw the left line
        canvas.drawLine(left, left, left, bottomOfBox, linePaint);

        // draw x axis
        int gapSmall = PixelUtil.dpToPx(getContext(), 16);
        int gapTiny = PixelUtil.dpToPx(getContext(), 4);

        canvas.drawText("Session", left * 1.2f + width, bottomOfBox + gapSmall, textPaint);
        canvas.drawText("Value", gapTiny, left, textPaint);
        // The summary lines step down from the plot by 3, 3.8, 4.6 and 5.4 times the margin. TOP
        // SCORE shares the footer row at the left edge, while the footer text starts mid-plot.
        float footerY = left * 5.4f + height;
        canvas.drawText("Tes Koran By Example Studio", left + width / 2f, footerY, textPaint);
        canvas.drawText("Total time : " + totalTime + " min", left, height + left * 3, textPaint);
        // The float cast keeps the fraction, so a sessionTime of 90 prints as 1.5.
        canvas.drawText("Time Per session : " + (float)sessionTime / 60 + " min", left, left * 3.8f + height, textPaint);
        canvas.drawText("SCORE : " + score, left, left * 4.6f + height, textPaint);
        if (isTopScore){
            canvas.drawText("TOP SCORE", left, footerY, textPaint);
        }
        // draw box for each chart
        int count = 0;
        // max comes from getMaxOfInts and never goes below 0, so the largest value reaches the top
        // of the plot. With height 300, max 10 and value 5, the bar's top is 150px above the
        // baseline.
        for (int value : values) {
            // draw bars here; with every value 0 the bars stay flat on the baseline
            float topOfBox = max == 0 ? bottomOfBox : bottomOfBox - (float) value / max * height;
            // bar
            canvas.drawRect(leftOfBox, topOfBox,
                    leftOfBox + boxWidth, bottomOfBox, boxPaint);
            // session
            canvas.drawText("" + ++count, leftOfBox + (boxWidth / 4f), bottomOfBox + gapSmall, textPaint);
            // value
            canvas.drawText("" + value, leftOfBox, topOfBox - gapTiny / 2f, textPaint);

            leftOfBox += barWidth;
        }

    }

    public boolean isTopScore() {
        return isTopScore;
    }

    public void setTopScore(boolean topScore) {
        isTopScore = topScore;
    }
}
