/*
 * Stand-in for Google Mobile Ads (no ad service here): no reward is ever given.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
