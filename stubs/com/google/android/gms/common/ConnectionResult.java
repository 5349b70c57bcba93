/*
 * Stand-in for Google Play services' connection result (no sign-in service here): a failed
 * connect, with the sign-in screen as its resolution when one can be offered.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {

    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final Intent resolution;
    private final Runnable onResolutionStarted;

    public ConnectionResult(int errorCode) {
        this(errorCode, null, null);
    }

    /**
     * onResolutionStarted runs once the resolution screen has been started.
     */
    public ConnectionResult(int errorCode, Intent resolution, Runnable onResolutionStarted) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.onResolutionStarted = onResolutionStarted;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
        }
        try {
            activity.startActivityForResult(resolution, requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IntentSender.SendIntentException(e);
        }
        if (onResolutionStarted != null) {
            onResolutionStarted.run();
        }
    }
}
