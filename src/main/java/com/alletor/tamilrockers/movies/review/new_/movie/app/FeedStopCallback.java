package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class FeedStopCallback implements FeedCallback {

	final Rss77459 owner;

	FeedStopCallback(Rss77459 f) {
		owner = f;
	}
	
	@Override
	public final void onDone() {
		// Passing true to refreshFeed when the feed work is done.
		owner.refreshFeed(true);
	}
}
