package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one SQLite database behind ChannelsProvider, ItemsProvider and ThumbnailProvider: the
 * channels table (one row per feed address) and the items table (the entries of each channel).
 */
final class FeedDatabase extends SQLiteOpenHelper {

	private static FeedDatabase instance;

	private final Context context;

	private FeedDatabase(Context context) {
		// Version 1. A higher version runs onUpgrade, which changes nothing.
		super(context, "feeds.db", null, 1);
		this.context = context;
	}

	/**
	 * The providers share one helper, so one connection pool serializes their writes. It is made
	 * again for a new application object (each Robolectric test has its own).
	 */
	static synchronized FeedDatabase get(Context context) {
		final Context app = context.getApplicationContext();
		// Compared by identity: a different application object gets a new helper.
		if (instance == null || instance.context != app) {
			instance = new FeedDatabase(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
				+ "link TEXT UNIQUE, last_update TEXT)");
		// items has no unique key, so FeedParser.save updates by channel_id and link before it
		// inserts.
		db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, "
				+ "title TEXT, summary TEXT, description TEXT, content TEXT, link TEXT, media_link TEXT, "
				+ "pubdate TEXT, _data TEXT, thumb TEXT, last_update TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// version 1 is the only one
	}
}
