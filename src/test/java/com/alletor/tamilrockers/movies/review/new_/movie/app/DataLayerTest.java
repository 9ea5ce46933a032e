/*
 * Robolectric tests of the data layer: channel refresh timing in RssFeedActivity, date
 * normalisation in FeedEntry, ItemsProvider's stale-item delete and default order, and row images
 * served by ThumbnailProvider from a local HTTP server. Stored dates are strings in the yyyy-MM-dd
 * HH:mm:ss form, so comparing them as text orders them the same as the times they name.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The providers and DateFormatter as the feed screens, RssService, FeedEntry and the row
 * thumbnails use them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	/** A stored date, the given seconds before the given time. */
	private static String stamp(Date time, int secondsBefore) {
		// Locale.US and UTC make the text independent of the machine's language and zone. For
		// example, 180 seconds before 12:00:00 gives 11:57:00, and a negative count gives a later
		// time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The long literal 1000L makes the multiplication long, so large second counts do not
		// overflow int.
		return format.format(new Date(time.getTime() - secondsBefore * 1000L));
	}

	private String channelLastUpdate() {
		Cursor cursor = resolver.query(ChannelsProvider.contentUri, new String[] { "last_update" }, null, null, null);
		// Exactly one row must exist, which also shows that the screen's insert of the same
		// address returned the existing channel instead of adding a second one.
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		String lastUpdate = cursor.getString(0);
		cursor.close();
		return lastUpdate;
	}

	@Test
	public void feedScreenRefetchesItsChannelOnlyFiveMinutesAfterTheLastRefresh() {
		// Three minutes is inside the five-minute window, so opening the screen must not start
		// RssService.
		String threeMinutesAgo = stamp(new Date(), 180);
		ContentValues values = new ContentValues();
		values.put("title", app.getString(R.string.rss_url));
		values.put("link", app.getString(R.string.rss_url));
		values.put("last_update", threeMinutesAgo);
		long channelId = ContentUris.parseId(resolver.insert(ChannelsProvider.contentUri, values));

		// the screen inserts its address again: same row back, last_update kept, so no fetch
		RssFeedActivity screen = Robolectric.buildActivity(RssFeedActivity.class).setup().get();
		assertEquals(channelId, screen.channelId);
		assertEquals(threeMinutesAgo, channelLastUpdate());
		assertNull(shadowOf(app).getNextStartedService());

		values.clear();
		// Six minutes ago puts the channel outside the window, so refreshFeed(false) must now
		// start the service.
		values.put("last_update", stamp(new Date(), 360));
		resolver.update(ChannelsProvider.contentUri, values, "_id=?", new String[] { "" + channelId });
		screen.refreshFeed(false);

		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(RssService.class.getName(), service.getComponent().getClassName());
		assertEquals(channelId, service.getLongExtra("CHANNEL_ID", -1));
		// Starting the refresh leaves last_update as an empty string in the channel row.
		assertEquals("", channelLastUpdate());
	}

	private static String entryDate(String feedDate) {
		FeedEntry entry = new FeedEntry(null, 1, false, false);
		// setField with the pubdate key parses the feed date and stores it in pubDate in the
		// stored format.
		entry.setField("pubdate", feedDate);
		return entry.pubDate;
	}

	@Test
	public void feedDatesAreStoredInOneSortableFormAndUnreadableOnesAsNow() {
		// Every form names 04:00 UTC on 10 June 2003. 09:30 at +05:30 is five and a half hours
		// ahead. 23:00 at -05:00 on the 9th is five hours behind. The .250 fraction is dropped
		// from the stored text.
		String[] feedDates = {
				"Tue, 10 Jun 2003 04:00:00 GMT", // RSS pubDate
				"Tue, 10 Jun 2003 09:30:00 +0530",
				"10 Jun 2003 04:00 UT", // no day name, no seconds
				"2003-06-10T04:00:00Z", // Atom / W3C
				"2003-06-10T09:30:00.250+05:30",
				"2003-06-09T23:00:00-05:00" }; // dc:date
		for (String feedDate : feedDates) {
			assertEquals(feedDate, "2003-06-10 04:00:00", entryDate(feedDate));
		}
		// A date with no time becomes midnight.
		assertEquals("2003-06-10 00:00:00", entryDate("2003-06-10"));

		String before = DateFormatter.now();
		String unreadable = entryDate("sometime last week");
		// Reading now() before and after shows that an unreadable date is stored as the current
		// time. The string comparison is valid because the format sorts like time.
		assertTrue(unreadable, before.compareTo(unreadable) <= 0 && unreadable.compareTo(DateFormatter.now()) <= 0);
	}

	private void item(long channelId, String title, String pubDate, String lastUpdate) {
		ContentValues values = new ContentValues();
		values.put("channel_id", channelId);
		values.put("title", title);
		values.put("pubdate", pubDate);
		values.put("last_update", lastUpdate);
		resolver.insert(ItemsProvider.CONTENT_URI, values);
	}

	@Test
	public void staleItemDeleteKeepsItemsStampedDuringTheRefreshNewestFirst() {
		// stamped as RssService and the parsers stamp them: the refresh starts, items follow
		String refreshStart = DateFormatter.now();
		Date start = DateFormatter.parse(refreshStart);
		// Against refreshStart as cutoff: the row stamped one second before is deleted. The row
		// stamped exactly at the cutoff stays, because the test is strictly less. The row two
		// seconds after stays. Channel 2's old row stays because the delete is limited to channel
		// 1. That gives the single deletion asserted below.
		item(1, "not in feed", "2003-06-12 00:00:00", stamp(start, 1));
		item(1, "stored at the start", "2003-06-10 00:00:00", refreshStart);
		item(1, "stored later", "2003-06-11 00:00:00", stamp(start, -2));
		item(2, "other channel", "2003-06-13 00:00:00", "2000-01-01 00:00:00");

		int deleted = resolver.delete(ItemsProvider.CONTENT_URI, "channel_id= ? AND last_update < ?",
				new String[] { "1", refreshStart });

		assertEquals(1, deleted);
		// No sort order is passed, so the order asserted below is the provider's default: the 11
		// June item comes before the 10 June one, newest pubdate first.
		Cursor cursor = resolver.query(ItemsProvider.CONTENT_URI, new String[] { "title" }, "channel_id = 1", null, null);
		List<String> titles = new ArrayList<String>();
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(0));
		}
		cursor.close();
		assertEquals(Arrays.asList("stored later", "stored at the start"), titles);
	}

	/** Left open: closing a ParcelFileDescriptor under Robolectric on JDK 17 needs java.io opened. */
	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Bytes are copied until read returns -1 at end of stream.
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	@Test
	public void rowThumbnailOpensTheThumbElseTheMediaLinkImage() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Each response body is the request path, so the bytes read show which address the
			// provider fetched.
			byte[] body = exchange.getRequestURI().getPath().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		Uri thumb;
		try {
			String host = "http://127.0.0.1:" + server.getAddress().getPort();
			// The three rows hold a thumb and a media_link, an empty thumb with a media_link, and
			// neither.
			String[][] rows = { { host + "/thumb.png", host + "/video" }, { "", host + "/media.jpg" }, { "", "" } };
			Uri[] uris = new Uri[rows.length];
			for (int i = 0; i < rows.length; i++) {
				ContentValues values = new ContentValues();
				values.put("thumb", rows[i][0]);
				values.put("media_link", rows[i][1]);
				long id = ContentUris.parseId(resolver.insert(ItemsProvider.CONTENT_URI, values));
				uris[i] = ContentUris.withAppendedId(ThumbnailProvider.CONTENT_URI, id);
			}
			thumb = uris[0];
			// The thumb wins over the media_link when both are set.
			assertArrayEquals("/thumb.png".getBytes("UTF-8"), read(resolver.openInputStream(thumb)));
			assertArrayEquals("/media.jpg".getBytes("UTF-8"), read(resolver.openInputStream(uris[1])));
			try {
				// A row with both columns empty must fail with FileNotFoundException before any
				// download is tried.
				resolver.openInputStream(uris[2]);
				fail("an item without an image opened");
			} catch (FileNotFoundException expected) {
			}
		} finally {
			// The server stops before the last read, so that read can only succeed from the cached
			// file.
			server.stop(0);
		}
		// with the server gone, the image comes from the cache
		assertArrayEquals("/thumb.png".getBytes("UTF-8"), read(resolver.openInputStream(thumb)));
	}
}
