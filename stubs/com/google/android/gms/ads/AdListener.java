package com.google.android.gms.ads;

/** Stand-in for the ad SDK's listener, which is not rebuilt. */
public class AdListener {

	public void onAdLoaded() {
	}
}
