/*
 * Stand-in for RewardItem of the Google Mobile Ads SDK 17.x; AdsUtilities reads none of its
 * members.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
