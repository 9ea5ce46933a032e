package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class FeedLoadedCallback implements FeedCallback {

	final Rss77393 owner;

	FeedLoadedCallback(Rss77393 f) {
		owner = f;
	}
	
	@Override
	public final void onDone() {
		// Passing true to refreshFeed when the feed work is done.
		owner.refreshFeed(true);
	}
}
