package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ContentValues;

import com.feed.xml.handler.ElementHandler;
import com.feed.xml.handler.ValueHandler;

import org.jsoup.Jsoup;

/**
 * Base of the app's feed format parsers. Each one is the root of a handler tree for the feed
 * parser library; its handlers fill the FeedEntry handed in as the parse parameter, and at each
 * item's end the entry is saved to ItemsProvider and reset.
 */
abstract class FeedParser extends com.feed.parser.handler.ElementHandler {

	/**
	 * Names take the {namespace}local form, like the root name AtomFeedParser passes.
	 */
	static final String XML_BASE = "{http://www.w3.org/XML/1998/namespace}base";
	static final String MEDIA = "{http://search.yahoo.com/mrss/}";

	FeedParser(String rootName) {
		super(rootName);
	}

	/**
	 * A handler whose element text goes to the entry field of this name (a literal, as setField
	 * compares names by reference).
	 */
	static ElementHandler field(ElementHandler parent, String localName, final String fieldName) {
		return new ValueHandler(parent, localName) {
			@Override
			public void handleValue(int index, String value, Object param) {
				((FeedEntry) param).setField(fieldName, value);
			}
		};
	}

	/**
	 * A handler for an item element: its xml:base goes to the entry, and at its end the entry is
	 * saved and reset.
	 */
	static ElementHandler item(ElementHandler parent, String localName) {
		// xml:base is the only value this handler reads. It is null when the item has none.
		return new ValueHandler(parent, localName, XML_BASE) {
			@Override
			public void handleValue(int index, String value, Object param) {
				if (value != null) {
					((FeedEntry) param).setField("xmlbase", value);
				}
			}

			@Override
			public void end(Object param) {
				// Runs at the item's end, after the child handlers have filled the entry.
				save((FeedEntry) param);
			}
		};
	}

	/**
	 * Writes the entry to the items of channel entryId: the row with the same link (the guid when
	 * the entry has no link) is updated, else a row is inserted. Then the entry is reset.
	 */
	static void save(FeedEntry e) {
		// link, content and updated must never be null; equals("") is called on each.
		String link = e.link.equals("") ? e.guid : e.link;
		String content = e.content.equals("") ? e.encoded : e.content;
		if (e.fetchImages) {
			// Description is searched before content.
			e.extractThumbnail(e.description);
			e.extractThumbnail(content);
		}
		ContentValues values = new ContentValues();
		values.put("channel_id", e.entryId);
		values.put("title", e.title);
		values.put("link", link);
		values.put("description", e.description);
		// The summary is the description as plain text, with its tags removed by Jsoup.
		values.put("summary", Jsoup.parse(e.description).text());
		values.put("content", content);
		// updated wins over pubDate when both are present.
		values.put("pubdate", e.updated.equals("") ? e.pubDate : e.updated);
		values.put("thumb", e.thumbnail);
		values.put("media_link", e.mediaLink);
		values.put("last_update", DateFormatter.now());
		String[] args = { String.valueOf(e.entryId), link };
		// An update that matches no row of this channel returns 0, and only then is a row
		// inserted.
		if (e.resolver.update(ItemsProvider.CONTENT_URI, values, "channel_id = ? AND link = ?", args) == 0) {
			e.resolver.insert(ItemsProvider.CONTENT_URI, values);
		}
		// Reset after saving, so the next item starts empty.
		e.reset();
	}

	/**
	 * Reads url, type and medium of an enclosure or media:content: the url is the media link, and
	 * the thumbnail too when the type or medium is an image.
	 */
	static final class MediaHandler extends ValueHandler {

		private String url;
		private String type;

		MediaHandler(ElementHandler parent, String localName) {
			super(parent, localName, "url", "type", "medium");
		}

		@Override
		public void handleValue(int index, String value, Object param) {
			FeedEntry e = (FeedEntry) param;
			// index follows the attribute order given to super: 0 url, 1 type, 2 medium. url and
			// type stay in fields, so the medium call sees them.
			if (index == 0) {
				url = value;
			} else if (index == 1) {
				type = value;
			} else if (url != null) {
				e.setField("media_link", url);
				// An image is a type such as "image/jpeg" or the medium "image".
				if ((type != null && type.startsWith("image")) || "image".equals(value)) {
					e.setField("thumb", url);
				}
			}
		}
	}
}
