package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads switches from the default preferences.
 */
final class SettingsHelper {

	/**
	 * False when the key is unset.
	 */
	boolean getBoolean(Context context, String key) {
		// The preferences are read on every call, so a changed setting shows at once.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}
}
