/*
 * Builds a handler tree rooted at the rss element: channel/image/url fills channel_image, and each
 * child of channel/item that is listed here fills the entry field named beside it.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import com.feed.xml.handler.ElementHandler;

/**
 * Maps RSS 2.0 (rss/channel/item) onto the entry; with media support also enclosures and Media
 * RSS content and thumbnails.
 */
final class RssFeedParser extends FeedParser {

	RssFeedParser(boolean mediaSupport) {
		super("rss");
		ElementHandler channel = new ElementHandler(this, "channel");
		// The image handler hangs under channel, not under item, so channel_image is taken from
		// outside any item.
		field(new ElementHandler(channel, "image"), "url", "channel_image");
		ElementHandler item = item(channel, "item");
		field(item, "title", "title");
		field(item, "link", "link");
		field(item, "guid", "guid");
		field(item, "description", "description");
		field(item, "pubDate", "pubdate");
		field(item, "{http://purl.org/rss/1.0/modules/content/}encoded", "encoded");
		// Without media support no enclosure, media content or thumbnail handler is registered
		// here.
		if (mediaSupport) {
			new MediaHandler(item, "enclosure");
			new MediaHandler(item, MEDIA + "content");
			new ThumbnailHandler(this, item, MEDIA + "thumbnail", "url");
		}
	}
}
