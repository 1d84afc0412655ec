package com.qsc.ads;

import android.app.Activity;

/** Stand-in for an ad SDK, which is not rebuilt: it shows nothing. */
public class ProcessAds {

	public ProcessAds(Activity activity) {
	}
}
