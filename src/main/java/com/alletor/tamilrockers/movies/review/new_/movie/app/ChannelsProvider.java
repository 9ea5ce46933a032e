package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The feed channels: one row per feed address, with the time of its last finished refresh in
 * last_update. contentUri/<id> names one row for queries.
 */
public class ChannelsProvider extends ContentProvider {

	public static final Uri contentUri = Uri.parse("content://com.alletor.tamilrockers.movies.review.new_.movie.app.channels/channels");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// contentUri/<id> has two segments. The id then replaces any selection the caller passed.
		if (uri.getPathSegments().size() > 1) {
			selection = "_id=?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
		}
		return FeedDatabase.get(getContext()).getReadableDatabase().query("channels", projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any uri.
		return null;
	}

	/**
	 * A link that is already stored gives its row back unchanged (last_update kept), so the feed
	 * screens can insert their address on every refresh.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final SQLiteDatabase db = FeedDatabase.get(getContext()).getWritableDatabase();
		long id = -1;
		// link is UNIQUE in the table, so the row is looked up first. A plain insert of a known
		// link would fail.
		final Cursor cursor = db.query("channels", new String[] { "_id" }, "link=?",
				new String[] { values.getAsString("link") }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		if (id == -1) {
			id = db.insert("channels", null, values);
		}
		// db.insert returns -1 on failure, which gives null.
		return id != -1 ? ContentUris.withAppendedId(contentUri, id) : null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Unlike ItemsProvider, update and delete ignore uri and send no change notification.
		return FeedDatabase.get(getContext()).getWritableDatabase().update("channels", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return FeedDatabase.get(getContext()).getWritableDatabase().delete("channels", selection, selectionArgs);
	}
}
