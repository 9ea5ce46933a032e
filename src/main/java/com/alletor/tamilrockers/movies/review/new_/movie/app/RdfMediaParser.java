package com.alletor.tamilrockers.movies.review.new_.movie.app;

import com.feed.xml.handler.ElementHandler;

/**
 * Adds the Media RSS content and thumbnails of RSS 1.0 items to the entry; it runs beside
 * RdfFeedParser, which saves the items.
 */
final class RdfMediaParser extends FeedParser {

	RdfMediaParser() {
		super("{http://www.w3.org/1999/02/22-rdf-syntax-ns#}RDF");
		// A plain ElementHandler where RdfFeedParser uses item(); the items are saved there.
		ElementHandler item = new ElementHandler(this, "{http://purl.org/rss/1.0/}item");
		new MediaHandler(item, MEDIA + "content");
		new ThumbnailValueHandler(this, item, MEDIA + "thumbnail", "url");
	}
}
