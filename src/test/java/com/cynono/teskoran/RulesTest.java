/*
 * Checks the helpers and stored-data rules that the screens rest on, one rule per test. The rules
 * cover random ranges, the four-byte int encoding, ranking order, top-score lookup in
 * HistoryTable, list row view types, sign-in failure handling against the GoogleApiClient and
 * ConnectionResult stubs, int parsing and the Play parcel. Tests that use the database or the
 * static sign-in flag rely on RobolectricHost clearing those singletons before each test.
 */
package com.cynono.teskoran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import com.cynono.core.ui.CekListViewAdapter;
import com.cynono.core.ui.CekListViewItem;
import com.cynono.core.util.MathUtil;
import com.cynono.teskoran.database.DBOpenHelper;
import com.cynono.teskoran.database.HistoryTable;
import com.cynono.teskoran.home.AboutActivity;
import com.cynono.teskoran.leaderboard.ItemLeaderboard;
import com.cynono.teskoran.model.Play;
import com.cynono.teskoran.util.BaseGameUtils;
import com.cynono.teskoran.util.NumUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest extends RobolectricHost {

    @Test
    public void randomRangeIncludesBothEnds() {
        Set<Integer> seen = new HashSet<>();
        // With 400 draws from four values, the chance of missing one value is about 4 × (3/4)^400,
        // far below any flake rate. So the set must be exactly {1, 2, 3, 4}, which shows that both
        // ends are inclusive.
        for (int i = 0; i < 400; i++) {
            seen.add(NumUtils.getRandomInRange(1, 4));
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), seen);
    }

    @Test
    public void duelPayloadCarriesEveryIntInFourBytes() {
        // The values cover zero, small and negative numbers, both extremes and one with a distinct
        // byte in every position. A byte-order or sign-extension slip would therefore break the
        // round trip.
        for (int n : new int[]{0, 200, -1, -200, Integer.MIN_VALUE, Integer.MAX_VALUE, 0x01020304}) {
            byte[] bytes = NumUtils.intToBytes(n);
            assertEquals(4, bytes.length);
            assertEquals(n, NumUtils.bytesToInt(bytes));
        }
    }

    @Test
    public void rankingSortsByCountBothWays() {
        Map<String, Integer> counts = new HashMap<>();
        counts.put("a", 3);
        counts.put("b", 10);
        counts.put("c", 0);
        counts.put("d", 7);
        // The false flag sorts by descending count, so 10, 7, 3 and 0 give b, d, a, c. The true
        // flag gives the reverse. The check relies on the returned map iterating in sorted order.
        assertEquals(Arrays.asList("b", "d", "a", "c"),
                new ArrayList<>(NumUtils.sortByComparator(counts, false).keySet()));
        assertEquals(Arrays.asList("c", "a", "d", "b"),
                new ArrayList<>(NumUtils.sortByComparator(counts, true).keySet()));
    }

    @Test
    public void topScoreIsTheHighestOfItsLengthAndOperation() {
        HistoryTable history = new HistoryTable(DBOpenHelper.getInstance(app));
        history.open();
        // Each row is {duration, operation, score}. Three rows share duration 1 and operation 0,
        // so their top must be 50, and its id must be the second insert's id.
        int[][] rounds = {{1, 0, 10}, {1, 0, 50}, {1, 0, 30}, {2, 0, 90}, {1, 1, 70}};
        long[] ids = new long[rounds.length];
        for (int i = 0; i < rounds.length; i++) {
            HistoryTable.History row = new HistoryTable.History();
            row.duration = rounds[i][0];
            row.operation = rounds[i][1];
            row.score = rounds[i][2];
            ids[i] = history.insert(row);
        }
        assertEquals(50, history.queryTopScore(1, 0).score);
        assertEquals(ids[1], history.queryTopScore(1, 0).id);
        assertEquals(90, history.queryTopScore(2, 0).score);
        assertEquals(70, history.queryTopScore(1, 1).score);
        // A length with no rounds still gives a row whose score is 0, not null, because the test
        // reads .score directly.
        assertEquals(0, history.queryTopScore(3, 0).score);
    }

    @Test
    public void listRowsGetOneViewTypePerClassAndReuseTheirViews() {
        CekListViewItem.addTypeCount(ItemLeaderboard.class);
        int typeCount = CekListViewItem.typeCount;
        // Registering the same class a second time must leave typeCount unchanged, so each row
        // class is counted once.
        CekListViewItem.addTypeCount(ItemLeaderboard.class);
        assertEquals(typeCount, CekListViewItem.typeCount);

        List<CekListViewItem> rows = new ArrayList<>();
        rows.add(new ItemLeaderboard("1 Minutes"));
        rows.add(new ItemLeaderboard("2 Minutes"));
        CekListViewAdapter adapter = new CekListViewAdapter(app, 0, rows);
        assertEquals(typeCount, adapter.getViewTypeCount());
        // The adapter reports the global type count, and each row's view type is its class's index
        // in typeClasses.
        assertEquals(CekListViewItem.typeClasses.indexOf(ItemLeaderboard.class), adapter.getItemViewType(1));

        ListView list = new ListView(app);
        View row = adapter.getView(0, null, list);
        assertEquals("1 Minutes", text(row));
        // Passing the first row's view back as convertView must return that same view, now showing
        // the second row's text. This shows that rows of one type reuse views.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("2 Minutes", text(row));
    }

    @Test
    public void connectionFailureIsResolvedWhenItCanBeAndShownWhenNot() {
        Activity activity = open(AboutActivity.class, new Intent(app, AboutActivity.class)).get();
        // A one-element array lets the lambda count the failures.
        int[] failures = {0};
        GoogleApiClient client = new GoogleApiClient.Builder(activity)
                .addOnConnectionFailedListener(result -> failures[0]++).build();
        Intent signIn = new Intent(GoogleApiClient.ACTION_SIGN_IN);
        // The resolution has a null callback, so starting it leaves the stub's static signedIn
        // flag false and a later connect still fails.
        ConnectionResult resolvable = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn, null);

        // With a resolution, the helper starts that exact intent for a result with the given
        // request code and returns true.
        assertTrue(BaseGameUtils.resolveConnectionFailure(activity, client, resolvable, 9001, "signin_error"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertSame(signIn, started.intent);
        assertEquals(9001, started.requestCode);

        assertFalse(BaseGameUtils.resolveConnectionFailure(activity, client,
                new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED), 9001, "signin_error"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("signin_error", shadowOf(dialog).getMessage().toString());

        // A resolution that cannot be started: the client connects again.
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that no activity handles. The stub turns that into SendIntentException, and the helper
        // returns false and connects the client again.
        assertFalse(BaseGameUtils.resolveConnectionFailure(activity, client, resolvable, 9001, "signin_error"));
        // The reconnect is posted to the main looper, so idle() runs it. Still signed out, it
        // reports one failure to the listener.
        idle();
        assertEquals(1, failures[0]);
    }

    @Test
    public void tryParseIntFallsBackOnBadInput() {
        assertEquals(7, MathUtil.tryParseInt(null, 7));
        // A null, an empty string and trailing letters all give the fallback, while a leading
        // minus sign is parsed.
        assertEquals(7, MathUtil.tryParseInt("", 7));
        assertEquals(7, MathUtil.tryParseInt("12a", 7));
        assertEquals(-12, MathUtil.tryParseInt("-12", 7));
    }

    @Test
    public void playKeepsAllItsFieldsThroughAParcel() {
        Play play = new Play();
        play.setId(12);
        play.setDatetime("2026-12-17 09:00:00");
        play.setTotalTime(5);
        play.setSessionTime(30);
        play.setScore(44);
        Parcel out = Parcel.obtain();
        play.writeToParcel(out, 0);
        // Rewinds the parcel, since reading starts at the current position, which is the end after
        // writing.
        out.setDataPosition(0);
        Play back = Play.CREATOR.createFromParcel(out);
        Parcel again = Parcel.obtain();
        back.writeToParcel(again, 0);
        // Writing the read-back copy must give identical bytes. This covers the datetime and
        // score, which are not asserted one by one, because a field that is written but not read
        // back would generally change the second parcel.
        assertArrayEquals(out.marshall(), again.marshall());
        assertEquals(12, back.getId());
        assertEquals(5, back.getTotalTime());
        assertEquals(30, back.getSessionTime());
    }
}
