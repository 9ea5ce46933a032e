/*
 * Builds the handler tree for an Atom feed: each entry's child elements fill the shared FeedEntry,
 * and item() saves and resets it at the entry's end.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import com.feed.xml.handler.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Maps Atom (feed/entry) onto the entry, including the feed's and each entry's xml:base.
 */
final class AtomFeedParser extends FeedParser {

	AtomFeedParser() {
		super("{http://www.w3.org/2005/Atom}feed");
		field(this, "logo", "channel_image");
		ElementHandler entry = item(this, "entry");
		field(entry, "title", "title");
		new LinkMediaHandler(this, entry, "link", "type", "rel", "href");
		field(entry, "id", "guid");
		field(entry, "summary", "description");
		field(entry, "content", "content");
		field(entry, "updated", "updated");
		field(entry, "published", "pubdate");
		// Thumbnails come only from media:thumbnail inside an entry's media:group, not from a bare
		// media:thumbnail.
		new ThumbnailHandler(this, new ElementHandler(entry, MEDIA + "group"), MEDIA + "thumbnail", "url");
	}

	@Override
	public void start(Attributes attributes, Object param) {
		// The root element's xml:base goes to feed_xmlbase, kept apart from the per-entry xmlbase
		// that item() stores.
		String base = attributes.getValue("http://www.w3.org/XML/1998/namespace", "base");
		if (base != null) {
			((FeedEntry) param).setField("feed_xmlbase", base);
		}
	}
}
