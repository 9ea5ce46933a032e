/*
 * Turns each cursor row into one page: the title, link, body text from
 * RSSContentActivity.getBodyText and a date relative to now become the arguments of a new
 * RSSContentFragment.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * Creates one RSSContentFragment per cursor row, passing the activity's openLinkInApp. Throws if
 * title, link or pubdate columns are missing.
 */
public final class FeedPagerAdapter extends CursorPagerAdapter {

	/**
	 * openLinkInApp is read when each fragment is created, so pages that already exist keep the
	 * value they were built with.
	 */
	final RSSClassicContentActivity activity;
	
	public FeedPagerAdapter(RSSClassicContentActivity activity, Context context,
			FragmentManager fm, Cursor cursor) {
		super(context, fm, cursor);
		this.activity = activity;
	}
	
	@Override
	public final Fragment createFragment(Cursor cursor) {
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		String content = RSSContentActivity.getBodyText(cursor);
		// Stays empty when pubdate is missing, empty or cannot be parsed.
		String dateString = "";
		String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
		if (pubDate != null && !pubDate.equals("")) {
			Date published = DateFormatter.parse(pubDate);
			Date now = new Date();
			if (published != null) {
				dateString = DateFormatter.format(published, now);
			}
		}
		Fragment fragment = RSSContentFragment.newInstance(title, link, content, dateString, 
				activity.openLinkInApp);
		return fragment;
	}
}
