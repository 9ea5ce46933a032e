/*
 * Stand-in for the outside com.feed XML feed-parsing library, which no registry serves: a small
 * working replacement written from the app's callers (RssService and the app's format parsers).
 */
package com.feed.parser.handler;

/**
 * The root of a handler tree, handed to com.feed.parser.FeedParser: it handles the document's
 * root element when its name matches.
 */
public abstract class ElementHandler extends com.feed.xml.handler.ElementHandler {

	protected ElementHandler(String localName) {
		super(null, localName);
	}
}
