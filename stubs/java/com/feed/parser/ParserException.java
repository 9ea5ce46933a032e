/*
 * Stand-in for the outside com.feed XML feed-parsing library, which no registry serves: a small
 * working replacement written from the app's callers (RssService and the app's format parsers).
 */
package com.feed.parser;

/**
 * Thrown by FeedParser.parse when the document is not well-formed XML.
 */
public class ParserException extends Exception {

	public ParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
