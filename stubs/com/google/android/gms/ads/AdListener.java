/*
 * Stand-in for Google Mobile Ads (no ad service here): no ad is ever served, so onAdLoaded is
 * never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
