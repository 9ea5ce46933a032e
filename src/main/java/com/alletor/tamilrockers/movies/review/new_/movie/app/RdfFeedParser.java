/*
 * Maps each RSS 1.0 item's fields onto the FeedEntry, which item() saves and resets at the item's
 * end.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import com.feed.xml.handler.ElementHandler;

/**
 * Maps RSS 1.0 (rdf:RDF/item) onto the entry.
 */
final class RdfFeedParser extends FeedParser {

	RdfFeedParser() {
		super("{http://www.w3.org/1999/02/22-rdf-syntax-ns#}RDF");
		ElementHandler item = item(this, "{http://purl.org/rss/1.0/}item");
		field(item, "title", "title");
		field(item, "link", "link");
		field(item, "description", "description");
		field(item, "{http://purl.org/dc/elements/1.1/}date", "pubdate");
		// content:encoded fills encoded, which save() stores only when the entry has no content.
		field(item, "{http://purl.org/rss/1.0/modules/content/}encoded", "encoded");
	}
}
