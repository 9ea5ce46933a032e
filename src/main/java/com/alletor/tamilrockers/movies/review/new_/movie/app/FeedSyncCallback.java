package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class FeedSyncCallback implements FeedCallback {

	final Rss77458 owner;

	FeedSyncCallback(Rss77458 f) {
		owner = f;
	}
	
	@Override
	public final void onDone() {
		// Passing true to refreshFeed when the feed work is done.
		owner.refreshFeed(true);
	}
}
