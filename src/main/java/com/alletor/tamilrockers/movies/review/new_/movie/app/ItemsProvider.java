package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The feed items of all channels, selected by the caller (normally by channel_id). Writes notify
 * CONTENT_URI, so list and detail cursors reload while a refresh stores items.
 */
public class ItemsProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.alletor.tamilrockers.movies.review.new_.movie.app.items/items");

	/**
	 * The list and the detail screen query without a sort order and pass positions between them,
	 * so both get this one order: newest first, feed order (insertion) among equal dates.
	 */
	private static final String DEFAULT_ORDER = "pubdate DESC, _id ASC";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// With no sortOrder, DEFAULT_ORDER applies. pubdate sorts as text in time order because of
		// the storage format.
		final Cursor cursor = FeedDatabase.get(getContext()).getReadableDatabase().query("items", projection,
				selection, selectionArgs, null, null, sortOrder != null ? sortOrder : DEFAULT_ORDER);
		// Every cursor watches CONTENT_URI whatever uri was queried, so any items write reloads
		// them all.
		cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final long id = FeedDatabase.get(getContext()).getWritableDatabase().insert("items", null, values);
		// -1 is a failed insert: no notification is sent and null is returned.
		if (id == -1) {
			return null;
		}
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		final int count = FeedDatabase.get(getContext()).getWritableDatabase().update("items", values, selection, selectionArgs);
		// An update in FeedParser.save that matches nothing notifies no one; the insert after it
		// does.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		final int count = FeedDatabase.get(getContext()).getWritableDatabase().delete("items", selection, selectionArgs);
		// A delete that removes no rows notifies no one.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		}
		return count;
	}
}
