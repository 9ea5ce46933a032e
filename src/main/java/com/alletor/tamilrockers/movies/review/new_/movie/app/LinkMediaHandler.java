/*
 * Turns link attribute values into FeedEntry fields. Index 0 and index 1 store the type and rel,
 * and index 2 decides: image enclosures go to media_link and thumb, and untyped or HTML
 * self/alternate links go to link.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import com.feed.xml.handler.ElementHandler;
import com.feed.xml.handler.ValueHandler;

final class LinkMediaHandler extends ValueHandler {

	@SuppressWarnings("unused")
	final FeedParser owner;

	/**
	 * Type and rel persist across elements and start as empty strings, so the link branch needs an
	 * explicit "text/html" type or a null one.
	 */
	private String contentType = "";
	private String rel = "";
	private String href = "";

	LinkMediaHandler(FeedParser f, ElementHandler parentHandler,
			String localName, String... attributeNames) {
		super(parentHandler, localName, attributeNames);
		owner = f;
	}
	
	@Override
	public final void handleValue(int index, String value, Object param) {
		FeedEntry e = (FeedEntry)param;
		switch (index) {
		case 0:
			contentType = value;
			break;
		case 1:
			rel = value;
			break;
		case 2:
			href = value;

			if (contentType != null) {
				if (contentType.indexOf("image") != -1) {
					if (rel != null && rel.equals("enclosure")) {
						// This is an image that we can use as a thumbnail
						e.setField("media_link", href);
						e.setField("thumb", href);
					}
				}
			}
			if (contentType == null || contentType.equals("text/html")) {
				if (rel == null || rel.equals("self") || rel.equals("alternate")) {
					e.setField("link", value);
				}
			}
		}
	}
}
