package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar and the menu every screen shares: the six feed list screens, in the order of
 * their ids 0..5, and About.
 */
final class ActionBarHelper {
	/**
	 * The three arrays are parallel: index i of each names the same feed. Reordering one without
	 * the others pairs screens with the wrong titles and menu items.
	 */
	private static final Class[] FEED_SCREENS = { RssFeedActivity.class, Rss77393.class, Rss77456.class,
			Rss77457.class, Rss77458.class, Rss77459.class };
	private static final int[] FEED_TITLES = { R.string.feed_title_one, R.string.feed_title_two,
			R.string.feed_title_three, R.string.feed_title_four, R.string.feed_title_five, R.string.feed_title_six };
	private static final int[] FEED_MENU_ITEMS = { R.id.menu_feed_one, R.id.menu_feed_two, R.id.menu_feed_three,
			R.id.menu_feed_four, R.id.menu_feed_five, R.id.menu_feed_six };

	private ActionBarHelper() {
	}

	static void setupActionBar(ActionBar actionBar, boolean homeUp) {
		actionBar.setDisplayHomeAsUpEnabled(homeUp);
	}

	static void applyTitle(ActionBar actionBar, String title) {
		actionBar.setTitle(title);
	}

	/**
	 * Which of the six feed screens the context is, or -1.
	 */
	static int getFeedListId(Context context) {
		for (int i = 0; i < FEED_SCREENS.length; i++) {
			if (FEED_SCREENS[i].isInstance(context)) {
				return i;
			}
		}
		return -1;
	}

	static String getFeedListTitle(Context context, int id) {
		// id must be 0..5. The -1 that getFeedListId gives for other screens throws
		// ArrayIndexOutOfBoundsException here.
		return context.getString(FEED_TITLES[id]);
	}

	/**
	 * Opens that screen, clearing the screens above it.
	 */
	static Intent createIntent(Context context, Class screen) {
		final Intent intent = new Intent(context, screen);
		// If the screen is already in the task, the screens above it are closed instead of a
		// second copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	static void inflateMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.feed_lists, menu);
	}

	/**
	 * A feed item opens that feed's screen, About shows dialog 0; false for other items.
	 */
	static boolean handleMenuItem(Activity activity, MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.menu_about) {
			activity.showDialog(0);
			return true;
		}
		// Menu item i opens FEED_SCREENS[i], so this relies on the arrays staying parallel.
		for (int i = 0; i < FEED_MENU_ITEMS.length; i++) {
			if (id == FEED_MENU_ITEMS[i]) {
				activity.startActivity(createIntent(activity, FEED_SCREENS[i]));
				return true;
			}
		}
		return false;
	}
}
