package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Turns a pull-to-refresh into a forced refreshFeed on the owner.
 */
final class Rss77458RefreshListener implements OnRefreshListener {

	final Rss77458 owner;

	Rss77458RefreshListener(Rss77458 f) {
		owner = f;
	}
	
	@Override
	public final void onRefresh() {
		// A pull asks for fresh items, so the five-minute wait is skipped.
		owner.refreshFeed(true);
	}
}
