/*
 * Writes string values into the SharedPreferences that DownloadHelper.prefs gives for a context.
 * getInstance builds a fresh wrapper on every call, and the wrapper keeps no state beyond that
 * handle.
 */
package com.drabedex.android.classicfairytale.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private final SharedPreferences prefs;

	private PrefsStore(Context context) {
		prefs = DownloadHelper.prefs(context);
	}

	public static PrefsStore getInstance(Context context) {
		return new PrefsStore(context);
	}

	public void putString(String key, String value) {
		// apply changes the in-memory values at once and writes them to disk in the background, so
		// no write error reaches the caller.
		prefs.edit().putString(key, value).apply();
	}
}
