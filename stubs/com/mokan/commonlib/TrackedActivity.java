package com.mokan.commonlib;

import android.app.Activity;

/**
 * Stand-in for the maker's common library, which can't be had: the base of the app's screens. The
 * tracking its name promises belongs to an analytics service, which is not rebuilt; this is a
 * plain Activity.
 */
public class TrackedActivity extends Activity {
}
