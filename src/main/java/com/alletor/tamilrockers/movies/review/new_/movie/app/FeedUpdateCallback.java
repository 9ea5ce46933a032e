package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class FeedUpdateCallback implements FeedCallback {

	final Rss77457 owner;

	FeedUpdateCallback(Rss77457 f) {
		owner = f;
	}
	
	@Override
	public final void onDone() {
		// Passing true to refreshFeed when the feed work is done.
		owner.refreshFeed(true);
	}
}
