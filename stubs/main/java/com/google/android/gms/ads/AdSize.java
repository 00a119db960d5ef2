/*
 * Stand-in for AdSize of the Google Mobile Ads SDK 17.x: only the size AdsUtilities asks for.
 */
package com.google.android.gms.ads;

public class AdSize {
	/** Full width, a banner's height. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
