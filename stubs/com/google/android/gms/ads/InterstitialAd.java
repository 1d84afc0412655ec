package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's interstitial, which is not rebuilt. A load reports onAdLoaded later on
 * the main thread, as a network ad would; show() opens AdActivity.
 */
public class InterstitialAd {

	private final Context context;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onAdLoaded();
			}
		});
	}

	/**
	 * Shows even with no ad loaded; the SDK's show does nothing then.
	 */
	public void show() {
		context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
