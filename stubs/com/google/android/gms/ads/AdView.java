/*
 * The SDK's AdView is a ViewGroup, not a TextView.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the ad SDK's banner, which is not rebuilt: a view that shows a plain word once loaded. */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Reklam");
	}
}
