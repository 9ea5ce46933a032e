package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt: it shows no ad and every call does nothing.
 */
final class AdManager {

	static void attach(Activity activity, LinearLayout adsLayout) {
	}

	static void attach(Activity activity, LinearLayout adsLayout, AdStyle style, boolean suppressAdMob) {
	}

	static void back(Activity activity) {
	}

	static void pause(Activity activity) {
	}

	static void resume(Activity activity) {
	}

	static void start(Activity activity) {
	}

	static void stop(Activity activity) {
	}

	static void destroy(Activity activity) {
	}
}
