/*
 * Drives RssFeedActivity and the Rss77393 feed screen under Robolectric, using rows inserted
 * directly through ChannelsProvider and ItemsProvider. It then checks the list rows, the intents
 * the screens start and the toasts they show. The helpers seed a channel marked as updated just
 * now, so opening a screen starts no service by itself, and build each activity with setup(),
 * which takes it through create, start and resume. Started activities and services queue up on the
 * application's shadow. Tests drain that queue before acting, then read the next entry to see what
 * the action started.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The six feed list screens: rows of their feed, opening and sharing an item, refreshing by menu
 * and by pull, moving between feeds through the shared menu, and the browser open mode.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedListScreenTest {
	/**
	 * Shared by every helper: all resolver calls and both started-intent queues read in these
	 * tests go through this application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** A channel for the address, refreshed just now, so opening its screen starts no refresh. */
	private long freshChannel(int urlRes) {
		ContentValues values = new ContentValues();
		String url = app.getString(urlRes);
		values.put("title", url);
		values.put("link", url);
		// The insert returns the new row's URI, and parseId takes its trailing id, which the
		// update below targets and callers pass as channel_id.
		long id = ContentUris.parseId(app.getContentResolver().insert(ChannelsProvider.contentUri, values));
		// Cleared so that the update writes only last_update and leaves the inserted title and
		// link as they are.
		values.clear();
		values.put("last_update", DateFormatter.now());
		app.getContentResolver().update(ChannelsProvider.contentUri, values, "_id=?", new String[] { "" + id });
		return id;
	}

	/**
	 * Adds one item row to the given channel. The RFC 822 date passed in is stored in the form
	 * DateFormatter.normalizeDate gives, and the list test expects the later of the two dates on
	 * the top feed row.
	 */
	private void item(long channelId, String title, String summary, String link, String pubDate) {
		ContentValues values = new ContentValues();
		values.put("channel_id", channelId);
		values.put("title", title);
		values.put("summary", summary);
		values.put("link", link);
		values.put("pubdate", DateFormatter.normalizeDate(pubDate));
		values.put("last_update", DateFormatter.now());
		app.getContentResolver().insert(ItemsProvider.CONTENT_URI, values);
	}

	/**
	 * The newer item's summary has leading spaces and differs from its title. The older item's
	 * summary repeats its title. The two rows exercise both cases of the summary view.
	 */
	private RssFeedActivity screenWithTwoItems() {
		long channelId = freshChannel(R.string.rss_url);
		item(channelId, "Older review", "Older review", "http://example.com/older", "Mon, 01 Jan 2024 10:00:00 GMT");
		item(channelId, "Newer review", "  A good film.", "http://example.com/newer", "Tue, 02 Jan 2024 10:00:00 GMT");
		return Robolectric.buildActivity(RssFeedActivity.class).setup().get();
	}

	/**
	 * R.id.list is the pull-to-refresh wrapper. The rows, header and click listeners live on the
	 * inner ListView it returns.
	 */
	private static ListView list(RssFeedActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Each getNext call pops one entry, so the loops need no body. Afterwards the next call
	 * returns only what the tested action starts.
	 */
	private void drainStarted() {
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		while (shadowOf(app).getNextStartedService() != null) {
		}
	}

	@Test
	public void screenListsItsFeedRowsBelowOneHeaderRow() {
		ListView list = list(screenWithTwoItems());

		// The feed adapter is wrapped with one header view, so position 0 is the header and feed
		// rows start at 1: one header plus two items gives a count of 3.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		assertEquals(1, adapter.getHeadersCount());
		assertEquals(3, adapter.getCount());
		View newer = adapter.getView(1, null, list);
		assertEquals("Newer review", text(newer, R.id.viewType));
		// The leading spaces of the stored summary do not appear in the row.
		assertEquals("A good film.", text(newer, R.id.artist_mixes_list));
		assertEquals(View.VISIBLE, newer.findViewById(R.id.artist_mixes_list).getVisibility());
		// Only checks that this text is present; its format is not asserted.
		assertTrue(text(newer, R.id.viewTypeDescription).length() > 0);
		View older = adapter.getView(2, null, list);
		assertEquals("Older review", text(older, R.id.viewType));
		// The older item's summary equals its title, and its row hides the summary view.
		assertEquals(View.GONE, older.findViewById(R.id.artist_mixes_list).getVisibility());
	}

	@Test
	public void tapOpensDetailOnItemAndLongPressSharesItsLink() {
		RssFeedActivity screen = screenWithTwoItems();
		ListView list = list(screen);
		drainStarted();

		// List position 1 is the first feed row below the header. The detail intent carries
		// POSITION 0, which is that row's index in the feed without the header.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(app, RSSClassicContentActivity.class), detail.getComponent());
		assertEquals(0, detail.getIntExtra("POSITION", -1));
		assertEquals(screen.channelId, detail.getLongExtra("CHANNELID", -1));
		assertEquals("Latest Reviews", detail.getStringExtra("FEED_LIST_ACTIVITY_TITLE"));

		// Calls the listener directly with position 2, the older row. The shared text only has to
		// start with that row's link, so anything appended after it still passes.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://example.com/older"));
	}

	@Test
	public void refreshMenuItemStartsFeedService() {
		freshChannel(R.string.rss_url);
		RssFeedActivity screen = Robolectric.buildActivity(RssFeedActivity.class).setup().get();
		// With the channel fresh, opening the screen started nothing, so the service read after
		// the click comes from the menu item.
		assertNull(shadowOf(app).getNextStartedService());

		shadowOf(screen).clickMenuItem(R.id.rss_menu_refresh);

		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(new ComponentName(app, RssService.class), service.getComponent());
		assertEquals(app.getString(R.string.rss_url), service.getStringExtra("URL"));
	}

	/**
	 * One-pointer event at x 100 and the given y. recycle hands it back to MotionEvent's pool once
	 * dispatch has returned.
	 */
	private static void touch(View view, int action, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Presses at y 10, drags down by distance in two moves, then releases. Idling the main looper
	 * for a second runs what the release posts before the caller checks.
	 */
	private static void pull(View view, float distance) {
		touch(view, MotionEvent.ACTION_DOWN, 10);
		touch(view, MotionEvent.ACTION_MOVE, 10 + distance / 2);
		touch(view, MotionEvent.ACTION_MOVE, 10 + distance);
		touch(view, MotionEvent.ACTION_UP, 10 + distance);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	@Test
	public void pullPastHeaderStartsFeedServiceAndShortPullDoesNot() {
		RssFeedActivity screen = screenWithTwoItems();
		View pullView = screen.findViewById(R.id.list);
		assertNull(shadowOf(app).getNextStartedService());

		// A 40-pixel pull is too short to start a refresh, while the 800-pixel pull below is long
		// enough.
		pull(pullView, 40);
		assertNull(shadowOf(app).getNextStartedService());

		pull(pullView, 800);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(new ComponentName(app, RssService.class), service.getComponent());
		assertEquals(app.getString(R.string.rss_url), service.getStringExtra("URL"));
	}

	@Test
	public void feedMenuItemOpensThatFeedsScreenWhichLoadsItsOwnFeed() {
		freshChannel(R.string.rss_url);
		RssFeedActivity screen = Robolectric.buildActivity(RssFeedActivity.class).setup().get();
		drainStarted();

		// Expected to open Rss77393 with FLAG_ACTIVITY_CLEAR_TOP. That flag brings an existing
		// instance forward and closes the screens above it rather than stacking a new one.
		shadowOf(screen).clickMenuItem(R.id.menu_feed_two);

		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(app, Rss77393.class), next.getComponent());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// No channel for the second feed is seeded, so building its screen starts RssService with
		// that feed's own address.
		Robolectric.buildActivity(Rss77393.class, next).setup();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(app.getString(R.string.rss_feed_url_two), service.getStringExtra("URL"));
	}

	@Test
	public void screenResumedAfterAnotherFeedsScreenRefreshesItsOwnFeed() {
		// No channel is seeded, so this setup starts a refresh. drainStarted below discards it,
		// together with the other screen's, so the service read after resume comes from the resume
		// itself.
		ActivityController<RssFeedActivity> first = Robolectric.buildActivity(RssFeedActivity.class).setup();
		long firstChannel = first.get().channelId;
		first.pause();
		Robolectric.buildActivity(Rss77393.class).setup();
		drainStarted();

		first.resume();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(app.getString(R.string.rss_url), service.getStringExtra("URL"));
		// The first screen keeps its own channel id even though another feed's screen was opened
		// while it was paused.
		assertEquals(firstChannel, first.get().channelId);
	}

	@Test
	public void browserModeOpensLinkOrToastsWhenNoAppCanOpenIt() {
		RssFeedActivity screen = screenWithTwoItems();
		// Set after setup, so only later clicks use the browser mode.
		screen.openMode = LinkOpenMode.OPEN_LINK_IN_BROWSER;
		ListView list = list(screen);
		drainStarted();

		list.performItemClick(null, 1, 0);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.com/newer"), view.getData());
		assertNull(ShadowToast.getLatestToast());

		// With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
		// when no activity resolves the intent. The screen answers that case with the
		// no_app_for_link toast.
		shadowOf(app).checkActivities(true);
		list.performItemClick(null, 1, 0);
		assertEquals(app.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
	}
}
