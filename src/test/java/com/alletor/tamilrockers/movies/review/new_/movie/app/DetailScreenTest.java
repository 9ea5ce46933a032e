/*
 * Robolectric tests of RSSClassicContentActivity over four items of channel 7. They check opening
 * at a position, swiping, and the share text. They check the share submenu order and how it
 * survives a new model reading the history file, and the up navigation. They also check that link
 * mode builds its menu with no items, and how an article's WebView client routes tel, mailto and
 * web links. Chooser models are reset through reflection, and their background history tasks are
 * awaited.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SubMenu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The detail screen: pages of a channel's items, sharing with history, up, and links in an article.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

	/**
	 * Row ids of the four items, indexed so that ids[i] belongs to Title i.
	 */
	private final long[] ids = new long[4];

	@Before
	public void setUp() throws Exception {
		// models are shared per history file across tests: start each test without them
		registry().clear();
		// The day is 18 minus i, so item 0 is newest (2013-05-18) and item 3 oldest (2013-05-15).
		// The tests expect Title i at pager position i, so the pages run newest first.
		for (int i = 0; i < ids.length; i++) {
			ContentValues values = new ContentValues();
			values.put("channel_id", 7L);
			values.put("title", "Title " + i);
			values.put("content", "<p>Content " + i + "</p>");
			values.put("link", "http://example.com/" + i);
			values.put("pubdate", "2013-05-1" + (8 - i) + " 10:00:00");
			Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(ItemsProvider.CONTENT_URI, values);
			ids[i] = ContentUris.parseId(uri);
		}
	}

	@Test
	public void opensAtPositionSwipesAndSharesTheShownItem() {
		RSSClassicContentActivity activity = open(null);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// The pager opens at the POSITION extra, 2.
		assertEquals(2, pager.getCurrentItem());
		assertEquals("Feed", activity.getSupportActionBar().getTitle());
		RSSContentFragment page = page(activity, 2);
		assertEquals("Title 2", text(page, R.id.content_title));
		// The date text is formatted relative to the current time, so the expectation is built the
		// same way rather than written out.
		assertEquals(DateFormatter.format(DateFormatter.parse("2013-05-16 10:00:00"), new Date()),
				text(page, R.id.content_date));
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(web(page)).getLastLoadDataWithBaseURL();
		assertEquals("<p>Content 2</p>", data.data);
		assertEquals("http://example.com/2", data.baseUrl);

		pager.setCurrentItem(3);
		// Idling the main looper lets the page change and the creation of the new fragment run
		// before the page is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Title 3", text(page(activity, pager.getCurrentItem()), R.id.content_title));

		shadowOf(activity).clickMenuItem(R.id.rssdetail_menu_share);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share text is built from the item shown after the swipe, not the one the screen
		// opened on.
		assertEquals("Title 3: http://example.com/3", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void chosenShareTargetStartsAndComesFirstAlsoAfterReadingTheHistory() throws Exception {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Two activities are registered for the plain-text send intent, so the share submenu has
		// two entries.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target("Alpha"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target("Beta"));
		RSSClassicContentActivity activity = open(null);
		SubMenu targets = shareTargets(activity);
		// With no history yet, Alpha is listed first.
		assertEquals("Alpha", targets.getItem(0).getTitle().toString());

		// onPrepareSubMenu uses each target's index as the item id, so id 1 is Beta.
		targets.performIdentifierAction(1, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("org.beta", "org.beta.Beta"), started.getComponent());
		assertEquals("Title 2: http://example.com/2", started.getStringExtra(Intent.EXTRA_TEXT));
		// One choice of Beta is enough to move it ahead of Alpha.
		assertEquals("Beta", shareTargets(activity).getItem(0).getTitle().toString());

		// a new model reads the history back from its file
		drain();
		registry().clear();
		RSSClassicContentActivity again = open(null);
		drain();
		assertEquals("Beta", shareTargets(again).getItem(0).getTitle().toString());
	}

	@Test
	public void homeGoesUpToTheFeedList() {
		Intent up = new Intent(RuntimeEnvironment.getApplication(), RssFeedActivity.class);
		RSSClassicContentActivity activity = open(up);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(up.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void linkModeMenuIsBuiltForAnEmptyChannelAndAnItemWithoutLink() {
		ContentValues values = new ContentValues();
		values.put("channel_id", 9L);
		values.put("title", "No link");
		RuntimeEnvironment.getApplication().getContentResolver().insert(ItemsProvider.CONTENT_URI, values);
		// Channel 8 has no items, and channel 9 has one item without a link. In link mode both
		// must still build rss_detail_menu.
		for (long channelId : new long[] { 8L, 9L }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class);
			intent.putExtra("OPEN_LINK_IN_APP", true);
			intent.putExtra("CHANNELID", channelId);
			RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
			assertEquals(R.menu.rss_detail_menu, activity.getMenuResId());
		}
	}

	@Test
	public void linksInAnArticleDialViewBrowseOrLoadInPlace() {
		RSSClassicContentActivity activity = open(null);
		WebView web = web(page(activity, 2));
		ContentWebViewClient client = (ContentWebViewClient) shadowOf(web).getWebViewClient();

		client.shouldOverrideUrlLoading(web, "tel:123");
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:123", dial.getDataString());
		client.shouldOverrideUrlLoading(web, "mailto:a@example.com");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		// An anchor hit-test result makes the load look like a tapped link, so the client hands it
		// to another app.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
		client.shouldOverrideUrlLoading(web, "http://example.com/more");
		assertEquals("http://example.com/more", shadowOf(activity).getNextStartedActivity().getDataString());

		// no app takes the link: it loads in the article
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(web, "http://example.com/other");
		assertEquals("http://example.com/other", shadowOf(web).getLastLoadedUrl());
	}

	private static RSSClassicContentActivity open(Intent up) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class);
		intent.putExtra("OPEN_LINK_IN_APP", false);
		intent.putExtra("POSITION", 2);
		intent.putExtra("CHANNELID", 7L);
		intent.putExtra("FEED_LIST_ACTIVITY_TITLE", "Feed");
		intent.putExtra("UP_INTENT", up);
		RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private RSSContentFragment page(RSSClassicContentActivity activity, int position) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<item id>. Here the
		// item id is the row id, so pages are found by ids[position].
		return (RSSContentFragment) activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + ids[position]);
	}

	private static String text(RSSContentFragment page, int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	private static WebView web(RSSContentFragment page) {
		return (WebView) page.getView().findViewById(R.id.content_web);
	}

	/** Builds the detail menu as the window does and lists the share item's targets. */
	private static SubMenu shareTargets(RSSClassicContentActivity activity) {
		// The menu is built directly, because the test needs to reach the share item's action
		// provider.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// This submenu only holds the targets that onPrepareSubMenu adds.
		SubMenu targets = menu.addSubMenu("targets");
		menu.findItem(R.id.rssdetail_menu_share).getActionProvider().onPrepareSubMenu(targets);
		return targets;
	}

	private static ResolveInfo target(String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "org." + name.toLowerCase();
		info.activityInfo.name = "org." + name.toLowerCase() + "." + name;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
		info.nonLocalizedLabel = name;
		return info;
	}

	private static Map registry() throws Exception {
		// sRegistry is the private static map of models keyed by history file, reached by
		// reflection so tests can empty it.
		Field field = ActivityChooserModel.class.getDeclaredField("sRegistry");
		field.setAccessible(true);
		return (Map) field.get(null);
	}

	/** Waits for the history reads and writes queued so far, then runs what they posted. */
	private static void drain() throws Exception {
		// sSerialExecutor runs the history read and write tasks. get() blocks until the empty task
		// has run, and when tasks run in submission order, everything queued earlier has finished
		// by then.
		Field field = ActivityChooserModel.class.getDeclaredField("sSerialExecutor");
		field.setAccessible(true);
		((ExecutorService) field.get(null)).submit(new Runnable() {
			public void run() {
			}
		}).get();
		// Idling the main looper runs what the finished tasks posted to it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
