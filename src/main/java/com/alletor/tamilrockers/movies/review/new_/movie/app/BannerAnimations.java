package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;

/**
 * Whether banners slide out after they have been shown.
 */
final class BannerAnimations {

	static boolean isEnabled(Context context) {
		// Always true; the context is never read.
		return true;
	}
}
