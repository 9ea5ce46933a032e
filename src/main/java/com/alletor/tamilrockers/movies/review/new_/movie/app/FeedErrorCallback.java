package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class FeedErrorCallback implements FeedCallback {

	final RssFeedActivity owner;

	FeedErrorCallback(RssFeedActivity f) {
		owner = f;
	}
	
	@Override
	public final void onDone() {
		// Passing true to refreshFeed when the feed work is done.
		owner.refreshFeed(true);
	}
}
