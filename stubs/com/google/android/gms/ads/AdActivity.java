package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the ad SDK's full-screen ad, which is not rebuilt: a plain page the user closes with a tap or Back. */
public class AdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Reklam (kapatmak için dokunun)");
		text.setOnClickListener(v -> finish());
		setContentView(text);
	}
}
