/*
 * Value handler that writes each received value, whatever its index, into the FeedEntry passed as
 * param as its thumbnail, replacing any earlier one.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import com.feed.xml.handler.ElementHandler;
import com.feed.xml.handler.ValueHandler;

final class ThumbnailHandler extends ValueHandler {

	@SuppressWarnings("unused")
	final FeedParser owner;

	ThumbnailHandler(FeedParser f, ElementHandler parentHandler,
			String localName, String... attributeNames) {
		super(parentHandler, localName, attributeNames);
		owner = f;
	}
	
	@Override
	public final void handleValue(int index, String value, Object param) {
		FeedEntry e = (FeedEntry)param;
		e.setField("thumb", value);
	}

}
