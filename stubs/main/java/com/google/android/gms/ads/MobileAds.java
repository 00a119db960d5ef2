/*
 * Stand-in for MobileAds of the Google Mobile Ads SDK 17.x, which Maven cannot compile against.
 * No ad service is rebuilt: it only lets AdsUtilities run.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	public static void initialize(Context context, String applicationId) {
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
