/*
 * Checks the result screen's bar chart against sessions written straight into the database.
 * openChart stores one play and one session for each given count, then starts ResultActivity with
 * the extras the drill screen hands on. chartValues waits for the chart's private values array,
 * which appears only once a background query has finished, and reads it by reflection. The share
 * test checks that the chart is written to a JPEG file and offered through a content URI with the
 * same bytes.
 */
package com.cynono.teskoran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cynono.core.ui.BarChart;
import com.cynono.teskoran.activities.ResultActivity;
import com.cynono.teskoran.database.DBOpenHelper;
import com.cynono.teskoran.database.PlayTable;
import com.cynono.teskoran.database.SessionTable;
import com.cynono.teskoran.home.Main2Activity;
import com.cynono.teskoran.model.Play;
import com.cynono.teskoran.model.Session;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * The chart of one stored play, opened with the extras that Main2Activity hands on.
 */
public class ChartTest extends RobolectricHost {

    private ResultActivity openChart(int... correctCounts) throws Exception {
        DBOpenHelper helper = DBOpenHelper.getInstance(app);
        PlayTable plays = new PlayTable(helper);
        plays.open();
        SessionTable sessions = new SessionTable(helper);
        sessions.open();
        Play play = new Play();
        play.setTotalTime(2);
        play.setSessionTime(12);
        // The id returned by the insert is put back on the play, so the sessions below link to the
        // stored row and the parcelled play carries it.
        play.setId(plays.insertNew(play));
        for (int i = 0; i < correctCounts.length; i++) {
            Session session = new Session();
            session.setPlayId(play.getId());
            // Session ids are the session numbers from 1, in the order the counts are given: 4, 0,
            // 7 gives ids 1, 2, 3.
            session.setId(i + 1);
            session.setCorrectCount(correctCounts[i]);
            sessions.insertNew(session);
        }
        // The score, top-score flag and length here are not checked by either test; only the play
        // extra decides what the chart loads.
        Intent intent = new Intent(app, ResultActivity.class)
                .putExtra(Main2Activity.TAG_PLAY, play)
                .putExtra(Main2Activity.TAG_SCORE, 17)
                .putExtra(Main2Activity.TAG_IS_TOP_SCORE, false)
                .putExtra(Main2Activity.TAG_TOTAL_TIME, 2);
        return open(ResultActivity.class, intent).get();
    }

    /** The values the chart draws, once the background query has handed them over. */
    private static int[] chartValues(ResultActivity activity) throws Exception {
        // The field is private, hence the reflection; it stays null until the chart has been
        // handed its data.
        Field charts = BarChart.class.getDeclaredField("charts");
        charts.setAccessible(true);
        BarChart chart = (BarChart) activity.findViewById(R.id.barchart);
        // Polls for at most 5 s of wall-clock time, calling runFor(50) between checks so the query
        // and its posted result get a chance to run; on timeout the null is returned and the
        // caller's assertion fails.
        long end = System.currentTimeMillis() + 5000;
        while (charts.get(chart) == null && System.currentTimeMillis() < end) {
            runFor(50);
        }
        return (int[]) charts.get(chart);
    }

    @Test
    public void chartDrawsOneBarPerSessionOfThePlay() throws Exception {
        // All ten counts, zeros included, come back unchanged and in session order.
        ResultActivity activity = openChart(4, 0, 7, 2, 5, 1, 0, 3, 6, 2);
        assertArrayEquals(new int[]{4, 0, 7, 2, 5, 1, 0, 3, 6, 2}, chartValues(activity));
    }

    @Test
    public void shareWritesTheChartAsJpegAndOffersIt() throws Exception {
        ResultActivity activity = openChart(3, 1);
        // Waits for the data first, so the shared image shows a filled chart.
        chartValues(activity);
        shadowOf(activity).clickMenuItem(R.id.action_share);

        // The activity is expected to write this fixed name at the root of external storage; a
        // non-zero length shows the image was written.
        File image = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
        assertTrue(image.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // The offered stream is the file just written.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI, not a file path, so the file is handed to the receiving app through a
        // provider.
        assertEquals("content", stream.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            // Reading through the resolver and comparing every byte proves the URI resolves to the
            // file just written.
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
    }
}
