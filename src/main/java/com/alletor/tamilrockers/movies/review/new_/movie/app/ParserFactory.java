package com.alletor.tamilrockers.movies.review.new_.movie.app;

import java.util.List;

/**
 * Collects the format parsers that RssService hands to the feed parser library.
 */
final class ParserFactory {

	/**
	 * The list is raw, so the unchecked add needs the suppression.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	void addParser(List list, FeedParser handler, boolean mediaSupport, boolean youTubeFeed, boolean flag) {
		list.add(handler);
	}
}
