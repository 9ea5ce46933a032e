/*
 * Calls RssService's onHandleIntent directly against feeds served by an in-process JDK HttpServer
 * on a loopback port. It then reads the stored rows back through ItemsProvider and checks the
 * toasts the service leaves. Before each run, tests fill three structures keyed by request path:
 * feeds holds bodies, gzipped lists paths to compress and moved maps paths to redirect. A path
 * with no body answers 404 with a well-formed one-item feed. After each run the main looper is
 * idled, so toasts and broadcasts posted by the service arrive before the assertions. Most tests
 * pass bare channel ids without inserting a channel row.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * RssService end to end against feeds served on loopback: the three formats, gzip, format
 * detection, removal of items no longer listed, the error toasts, the Flickr branch and the
 * broadcasts a feed screen listens for.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedServiceTest {
	/**
	 * Filled three times with one name: as the title, as the link's last path segment, and inside
	 * an escaped paragraph-and-bold description. The service stores that description as plain
	 * text, so name A gives summary About A.
	 */
	private static final String RSS_ITEM = "<item><title>%s</title><link>http://example.com/%s</link>"
			+ "<description>&lt;p&gt;About &lt;b&gt;%s&lt;/b&gt;&lt;/p&gt;</description>"
			+ "<pubDate>Tue, 02 Jan 2024 10:00:00 GMT</pubDate></item>";

	/**
	 * Response bodies by request path. Tests write to it before a run, and the handler reads it on
	 * the server's own thread.
	 */
	private final Map<String, byte[]> feeds = new HashMap<String, byte[]>();
	/**
	 * Paths whose body is gzip-compressed and sent with a Content-Encoding header, so the service
	 * must inflate them.
	 */
	private final List<String> gzipped = new ArrayList<String>();
	/**
	 * Paths answered with 301 and this Location. This map is checked first, so a moved path never
	 * serves a body of its own.
	 */
	private final Map<String, String> moved = new HashMap<String, String>();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and address() reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (moved.containsKey(path)) {
				exchange.getResponseHeaders().add("Location", moved.get(path));
				exchange.sendResponseHeaders(301, -1);
				exchange.close();
				return;
			}
			byte[] body = feeds.get(path);
			// A missing path still returns a parseable feed, with status 404. The service
			// therefore has to reject it by status, and the failure test checks that its item is
			// not stored.
			int status = body == null ? 404 : 200;
			if (status == 404) {
				body = rssItems("Not found").getBytes("UTF-8");
			}
			if (gzipped.contains(path)) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The gzip stream is closed before toByteArray so its trailer is written.
				// body.length below then counts the compressed bytes.
				GZIPOutputStream gzip = new GZIPOutputStream(bytes);
				gzip.write(body);
				gzip.close();
				body = bytes.toByteArray();
				exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			}
			// The 301 branch passes -1 for no body, while here the exact length is sent.
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String address(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Serving a path again replaces its body, which the refresh tests use to change a feed between
	 * runs.
	 */
	private String serve(String path, String xml) throws Exception {
		feeds.put(path, xml.getBytes("UTF-8"));
		return address(path);
	}

	/**
	 * REMOVE_ITEMS_NOT_IN_FEED is set on every run, so stored items absent from a fetched feed are
	 * candidates for removal.
	 */
	private static Intent intent(String url, long channelId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class);
		intent.putExtra("URL", url);
		intent.putExtra("CHANNEL_ID", channelId);
		intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
		return intent;
	}

	/**
	 * onHandleIntent runs on the test thread, so fetching and storing finish before idle(). idle()
	 * then delivers what the service posted to the main looper.
	 */
	private static void run(Intent intent) {
		Robolectric.buildService(RssService.class, intent).create().get().onHandleIntent(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The media namespace is declared for the media:content and media:thumbnail tags used in the
	 * flickr test.
	 */
	private static String rss(String items) {
		return "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
				+ "<channel><title>Reviews</title><link>http://example.com/</link>" + items + "</channel></rss>";
	}

	private static String rssItems(String... names) {
		StringBuilder items = new StringBuilder();
		for (String name : names) {
			items.append(String.format(RSS_ITEM, name, name, name));
		}
		return rss(items.toString());
	}

	/** The channel's rows in list order, each as its columns joined with "|". */
	private static List<String> rows(long channelId, String... columns) {
		List<String> rows = new ArrayList<String>();
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ItemsProvider.CONTENT_URI,
				columns, "channel_id = ?", new String[] { "" + channelId }, null);
		while (cursor.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < columns.length; i++) {
				row.append(i > 0 ? "|" : "").append(cursor.getString(i));
			}
			rows.add(row.toString());
		}
		cursor.close();
		return rows;
	}

	/**
	 * The columns compared for the RSS and RDF feeds. The Atom check adds thumb.
	 */
	private static final String[] STORED = { "title", "link", "summary", "content", "pubdate" };

	@Test
	public void rssAtomAndRdfFeedsStoreTheirItems() throws Exception {
		// The item has no link, so its guid is stored as the link. The tags in the description are
		// stripped, giving A fine film, and content:encoded fills content.
		run(intent(serve("/rss", rss("<item><title>Leo</title><guid>http://example.com/leo</guid>"
				+ "<description>&lt;p&gt;A &lt;b&gt;fine&lt;/b&gt; film&lt;/p&gt;</description>"
				+ "<content:encoded xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">Full text</content:encoded>"
				+ "<pubDate>Tue, 02 Jan 2024 10:00:00 GMT</pubDate></item>")), 1));
		assertEquals(Arrays.asList("Leo|http://example.com/leo|A fine film|Full text|2024-01-02 10:00:00"),
				rows(1, STORED));

		// The alternate link becomes the link and the jpeg enclosure the thumb. The html content
		// is unescaped once into markup, and updated is stored in the same pubdate form.
		run(intent(serve("/atom", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Reviews</title>"
				+ "<entry><title>Jawan</title><link rel=\"alternate\" href=\"http://example.com/jawan\"/>"
				+ "<link rel=\"enclosure\" type=\"image/jpeg\" href=\"http://example.com/jawan.jpg\"/>"
				+ "<id>urn:jawan</id><summary>Short</summary><content type=\"html\">&lt;p&gt;Long&lt;/p&gt;</content>"
				+ "<updated>2024-03-04T05:06:07Z</updated></entry></feed>"), 2));
		assertEquals(Arrays.asList("Jawan|http://example.com/jawan|Short|<p>Long</p>|2024-03-04 05:06:07"
				+ "|http://example.com/jawan.jpg"), rows(2, "title", "link", "summary", "content", "pubdate", "thumb"));

		// dc:date carries a +02:00 offset, which is removed on storing, so 07:08:09 is stored as
		// 05:08:09.
		run(intent(serve("/rdf", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns=\"http://purl.org/rss/1.0/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
				+ " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">"
				+ "<channel><title>Reviews</title><link>http://example.com/</link></channel>"
				+ "<item><title>Vikram</title><link>http://example.com/vikram</link><description>Plain</description>"
				+ "<dc:date>2024-05-06T07:08:09+02:00</dc:date><content:encoded>Whole</content:encoded></item>"
				+ "</rdf:RDF>"), 3));
		assertEquals(Arrays.asList("Vikram|http://example.com/vikram|Plain|Whole|2024-05-06 05:08:09"),
				rows(3, STORED));
	}

	@Test
	public void gzipRedirectAndRootTagPastFirstBytesAreStillParsed() throws Exception {
		String gzipUrl = serve("/gz", rssItems("Leo"));
		gzipped.add("/gz");
		run(intent(gzipUrl, 1));
		assertEquals(Arrays.asList("Leo|http://example.com/Leo"), rows(1, "title", "link"));

		// 1100 filler characters in a comment push the root element that far into the document, so
		// format detection must look beyond the document's first bytes.
		char[] filler = new char[1100];
		Arrays.fill(filler, 'x');
		run(intent(serve("/late", "<?xml version=\"1.0\"?><!-- " + new String(filler) + " -->"
				+ "<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><title>Late</title>"
				+ "<link href=\"http://example.com/late\"/></entry></feed>"), 2));
		assertEquals(Arrays.asList("Late|http://example.com/late"), rows(2, "title", "link"));

		// /old answers 301 with the /new address, and only the item served at /new should be
		// stored.
		moved.put("/old", serve("/new", rssItems("Moved")));
		run(intent(address("/old"), 3));
		assertEquals(Arrays.asList("Moved|http://example.com/Moved"), rows(3, "title", "link"));
	}

	@Test
	public void xmlBaseJoinsRelativeLinksAndLeavesAbsoluteSecureOnes() throws Exception {
		// Expected: href /leo.html under a base ending in reviews/ is stored as reviews/leo.html,
		// and so is the relative enclosure. The https links are kept unchanged. Enclosures go to
		// media_link here.
		run(intent(serve("/base", "<feed xmlns=\"http://www.w3.org/2005/Atom\">"
				+ "<entry xml:base=\"http://example.com/reviews/\"><title>Relative</title><link href=\"/leo.html\"/>"
				+ "<link rel=\"enclosure\" type=\"image/jpeg\" href=\"leo.jpg\"/></entry>"
				+ "<entry xml:base=\"http://example.com/reviews/\"><title>Secure</title><link href=\"https://example.org/jawan\"/>"
				+ "<link rel=\"enclosure\" type=\"image/jpeg\" href=\"https://example.org/jawan.jpg\"/></entry></feed>"), 1));
		assertEquals(Arrays.asList("Relative|http://example.com/reviews/leo.html|http://example.com/reviews/leo.jpg",
				"Secure|https://example.org/jawan|https://example.org/jawan.jpg"), rows(1, "title", "link", "media_link"));
	}

	@Test
	public void refreshRemovesItemsNoLongerListedAndUpdatesTheOthers() throws Exception {
		String url = serve("/feed", rssItems("A", "B", "C"));
		run(intent(url, 1));
		assertEquals(3, rows(1, "_id").size());
		// as if that refresh had been an earlier one
		ContentValues old = new ContentValues();
		old.put("last_update", "2000-01-01 00:00:00");
		RuntimeEnvironment.getApplication().getContentResolver().update(ItemsProvider.CONTENT_URI, old, null, null);

		// B drops out of the feed and out of the channel's rows. A and C keep one row each, and
		// their summaries come from the new fetch.
		serve("/feed", rssItems("A", "C"));
		run(intent(url, 1));
		assertEquals(Arrays.asList("A|About A", "C|About C"), rows(1, "title", "summary"));
	}

	@Test
	public void failedRefreshesShowTheirToastsAndKeepTheChannelsItems() throws Exception {
		run(intent(serve("/good", rssItems("A", "B")), 1));
		// as if that refresh had been an earlier one
		ContentValues old = new ContentValues();
		old.put("last_update", "2000-01-01 00:00:00");
		RuntimeEnvironment.getApplication().getContentResolver().update(ItemsProvider.CONTENT_URI, old, null, null);

		// The .invalid top-level domain never resolves, so the fetch fails before any connection
		// is made.
		run(intent("http://no-such-host.invalid/feed", 1));
		assertEquals("No network connection: the feed could not be loaded.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("A", "B"), rows(1, "title"));

		// The item is not closed before channel ends, so the document is not well-formed and
		// parsing fails.
		run(intent(serve("/bad", "<rss><channel><item><title>Cut</title></channel></rss>"), 1));
		assertEquals("The feed could not be read.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("A", "B"), rows(1, "title"));

		// the server's error page for a missing feed is itself a feed, which is not to be stored
		run(intent(address("/gone"), 1));
		// /gone has no body, so the server answers 404 with its one-item feed.
		assertEquals("The feed server gave an error.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("A", "B"), rows(1, "title"));
	}

	@Test
	public void flickrActivityParsesRssWithMediaAndImageThumbnails() throws Exception {
		// media:content fills media_link and media:thumbnail fills thumb. The Inline item has no
		// media, so its thumb comes from the img src in its description and its media_link stays
		// empty.
		Intent intent = intent(serve("/flickr", rss("<item><title>Photo</title><link>http://example.com/p</link>"
				+ "<media:content url=\"http://example.com/p.jpg\" type=\"image/jpeg\"/>"
				+ "<media:thumbnail url=\"http://example.com/p_s.jpg\"/></item>"
				+ "<item><title>Inline</title><link>http://example.com/i</link>"
				+ "<description>&lt;img src=\"http://example.com/i.png\"&gt;</description></item>")), 1);
		// Selects the service's FLICKR_ACTIVITY branch for this run.
		intent.putExtra("FLICKR_ACTIVITY", true);
		run(intent);
		assertEquals(Arrays.asList("Photo|http://example.com/p.jpg|http://example.com/p_s.jpg", "Inline||http://example.com/i.png"),
				rows(1, "title", "media_link", "thumb"));
	}

	@Test
	public void doneBroadcastStopsTheScreensRefreshAndReloadsItsList() throws Exception {
		// No channel is seeded, so setup starts a refresh and the header's first child, the
		// progress view, is visible.
		RssFeedActivity screen = Robolectric.buildActivity(RssFeedActivity.class).setup().get();
		View progress = ((PullToRefreshListView) screen.findViewById(R.id.list)).header.getChildAt(0);
		assertEquals(View.VISIBLE, progress.getVisibility());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The screen's feedUrl and the started intent's URL both point at the served feed before
		// the intent is run.
		screen.feedUrl = serve("/screen", rssItems("A", "B"));
		started.putExtra("URL", screen.feedUrl);

		run(started);
		// The service's finish has reached the screen: the progress view is hidden and the adapter
		// holds the two stored items.
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(2, screen.getFeedAdapter().getCount());
	}
}
