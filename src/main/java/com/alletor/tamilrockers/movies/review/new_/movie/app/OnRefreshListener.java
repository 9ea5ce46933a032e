package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Called from touch handling, so on the UI thread, once per release past the header.
 */
public interface OnRefreshListener {
	
	/**
	 * Invoked when a pull released past the header asks for a refresh.
	 */
	void onRefresh();
}
