package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class FeedRefreshCallback implements FeedCallback {

	final Rss77456 owner;

	FeedRefreshCallback(Rss77456 f) {
		owner = f;
	}
	
	@Override
	public final void onDone() {
		// Passing true to refreshFeed when the feed work is done.
		owner.refreshFeed(true);
	}
}
