package com.cynono.teskoran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cynono.teskoran.database.AppPreferences;
import com.cynono.teskoran.database.DBOpenHelper;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What Android does for the app as its host, here under Robolectric: a fresh process for each
 * test (the app's per-process singletons and the signed-in account cleared), media info for
 * MediaPlayer, real time for the app's Timer threads, and screens stopped when a test ends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricHost {

    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        setStatic(AppPreferences.class, "sPref", null);
        setStatic(DBOpenHelper.class, "sInstance", null);
        setStatic(GoogleApiClient.class, "signedIn", false);
    }

    @After
    public void stopScreens() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // A screen that the test ended itself.
            }
        }
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller;
    }

    /** Opens the screen that an intent the app started names. */
    protected Activity open(Intent started) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return open(screen, started).get();
    }

    /** The sign-in screen returns: the screen stops and starts again, and connects. */
    protected static void returnFromSignIn(ActivityController<?> controller) {
        controller.pause().stop().restart().start().resume();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass for the app's Timer threads, running what they post to the main thread. */
    protected static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the key of the current sum's last digit, or another key. */
    protected static void tapKey(Activity activity, boolean right) {
        String[] sum = text(activity, R.id.textQuestion).split(" \\+ ");
        int digit = (Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])) % 10;
        key(activity, right ? digit : (digit + 1) % 10).performClick();
    }

    protected static View key(Activity activity, int digit) {
        TableLayout keypad = (TableLayout) activity.findViewById(R.id.tableLayout);
        for (int i = 0; i < keypad.getChildCount(); i++) {
            TableRow row = (TableRow) keypad.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (Integer.valueOf(digit).equals(row.getChildAt(j).getTag())) {
                    return row.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no key " + digit);
    }
}
