package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Attribute sets read by the app's own views.
 */
final class StyleableResources {

	/** The SlidingPanel's one attribute, its duration. */
	static final int[] SlidingPanel = R.styleable.SlidingPanel;
}
