package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics service, which is not rebuilt: it records nothing, is never enabled
 * and never asks for the About dialog's optional row.
 */
final class AnalyticsTracker {

	static void init(Activity activity) {
	}

	static void trackScreen(Activity activity, String screenName) {
	}

	static void endScreen(Activity activity) {
	}

	static void trackEvent(String category, String action) {
	}

	static boolean isEnabled() {
		return false;
	}

	static boolean shouldShowOptionalRow(Context context) {
		return false;
	}
}
