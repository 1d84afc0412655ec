package com.vungle.publisher;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the video ad SDK, which is not rebuilt. One instance; once init has been given an
 * app id, an ad is playable, and playAd shows a plain dialog the user closes.
 */
public class VunglePub {

	private static final VunglePub INSTANCE = new VunglePub();
	private Context context;
	private String appId;

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/**
	 * Any app id makes this true; the SDK needs a fetched ad.
	 */
	public boolean isAdPlayable() {
		return appId != null;
	}

	public void playAd() {
		new AlertDialog.Builder(context).setMessage("Video reklam").setPositiveButton("Kapat", null).show();
	}
}
