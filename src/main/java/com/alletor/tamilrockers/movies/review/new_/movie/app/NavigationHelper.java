package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screen an intent names; ActivityNotFoundException reaches the caller.
 */
final class NavigationHelper {

	private NavigationHelper() {
	}

	static void navigate(Activity activity, Intent intent) {
		// No flags are added; the intent starts as given.
		activity.startActivity(intent);
	}
}
