package com.mokan.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the maker's common library, which can't be had: preferences that each hold a
 * list of values, kept in SharedPreferences as one comma-separated string.
 */
public class CommonPref {

	private static SharedPreferences preferences(Context ctx) {
		return ctx.getSharedPreferences("CommonPref", Context.MODE_PRIVATE);
	}

	/** The values joined by commas, with nothing trailing; empty when there are none. */
	public static String getPreferenceCommaSperated(Context ctx, String key) {
		return preferences(ctx).getString(key, "");
	}

	public static void addPreference(Context ctx, String key, String value) {
		String values = getPreferenceCommaSperated(ctx, key);
		preferences(ctx).edit().putString(key, values.isEmpty() ? value : values + "," + value).commit();
	}

	public static void removePreference(Context ctx, String key, String value) {
		List<String> values = new ArrayList<>(Arrays.asList(getPreferenceCommaSperated(ctx, key).split(",")));
		values.removeIf(v -> v.isEmpty() || v.equals(value));
		preferences(ctx).edit().putString(key, String.join(",", values)).commit();
	}
}
