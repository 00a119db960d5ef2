/*
 * Stand-in for AdRequest of the Google Mobile Ads SDK 17.x: a request that carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
