package com.alletor.tamilrockers.movies.review.new_.movie.app;

public interface FeedCallback {
	
	/**
	 * Invoked when a refresh has completed.
	 */
	void onDone();
}
