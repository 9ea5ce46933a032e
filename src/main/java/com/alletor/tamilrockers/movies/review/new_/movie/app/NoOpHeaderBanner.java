/*
 * SlideBanner that never displays: the layout id is 0, and show, fillView and isShowable all
 * return false.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHeaderBanner extends SlideBanner {

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	/**
	 * Returns false without touching the parent view.
	 */
	@Override
	public final boolean show(Activity activity, ViewGroup adParentView, AdStyle adStyle) {
		return false;
	}

	@Override
	protected final boolean fillView(Activity activity, View adView) {
		return false;
	}

	@Override
	protected final boolean isShowable() {
		return false;
	}
}
