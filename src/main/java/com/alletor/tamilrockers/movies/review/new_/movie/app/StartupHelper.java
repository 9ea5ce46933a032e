package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Shows the About dialog on the first start of this version; the start is remembered in the
 * default preferences, so later starts show nothing.
 */
final class StartupHelper {

	static void run(Activity activity) {
		// If the package lookup fails, the key falls back to version 0.
		int versionCode = 0;
		try {
			versionCode = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			;
		}

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// One key per versionCode, so each new version shows the dialog once: version 7 uses
		// about_shown_7.
		final String key = "about_shown_" + versionCode;
		if (!prefs.getBoolean(key, false)) {
			// commit() writes synchronously, so the flag is stored before the dialog opens.
			prefs.edit().putBoolean(key, true).commit();
			activity.showDialog(0);
		}
	}
}
