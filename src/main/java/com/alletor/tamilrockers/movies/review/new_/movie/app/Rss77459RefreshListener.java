package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Turns a pull-to-refresh into a forced refreshFeed on the owner.
 */
final class Rss77459RefreshListener implements OnRefreshListener {

	final Rss77459 owner;

	Rss77459RefreshListener(Rss77459 f) {
		owner = f;
	}
	
	@Override
	public final void onRefresh() {
		// A pull asks for fresh items, so the five-minute wait is skipped.
		owner.refreshFeed(true);
	}
}
