/*
 * Downloads one feed per intent on the IntentService worker thread and parses it into a FeedEntry,
 * which gets the ContentResolver for storing items. A FEED_STARTING broadcast goes out before each
 * download, and FEED_PROCESSED goes out when the static pending count falls back to zero. The
 * refresh start time is saved per channel and can bound a delete of items left out of the new
 * download. Errors become toasts posted to a Handler made in onCreate. activeParser is static so
 * that onDestroy can stop a parse still running.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.feed.parser.FeedParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {

	/**
	 * Set just before each parse and cleared at the end of onHandleIntent. onDestroy calls stop on
	 * it if a parse is still running.
	 */
	private static FeedParser activeParser = null;
	/**
	 * Incremented when a feed starts and decremented after its download attempt. FEED_PROCESSED is
	 * broadcast only when it comes back to zero.
	 */
	private static int serviceCount = 0;
	
	private long channelId = -1;
	private String url = "";
	private WeakReference handlerRef = null;
	/** Holds the Handler strongly: only weakly held, it can be collected and its toasts lost. */
	private Handler toastHandler = null;
	
	private FeedEntry feedEntry = null;
	
	private ParserFactory parserFactory = new ParserFactory();
	
	/**
	 * Toasts go through the Handler created in onCreate, which is tied to the main thread.
	 * onHandleIntent runs on a worker thread, so toasts can't be shown from there directly.
	 */
	private void showToast(String toastText) {
		if (handlerRef == null) return;
		Handler handler = (Handler)handlerRef.get();
		if (handler == null) return;
		handler.post(new ToastRunnable(this, toastText));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs on the main thread, so this Handler posts toast runnables to the main
		// thread's looper.
		handlerRef = new WeakReference(toastHandler = new Handler());
	}
	
	@Override
	public void onDestroy() {
		if (activeParser != null) {
			activeParser.stop();
			activeParser = null;
		}
		super.onDestroy();
	}
	
	public RssService() {
		super("RssService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// An intent without extras does nothing: there is no broadcast, no download and no change
		// to serviceCount.
		Bundle extras = intent.getExtras();
		url = "";
		if (extras != null) {
			channelId = extras.getLong("CHANNEL_ID");
			url = extras.getString("URL");
			boolean mediaSupport = extras.getBoolean("MEDIA_SUPPORT");
			boolean showFlickrActivity = extras.getBoolean("FLICKR_ACTIVITY", false);
			boolean youTubeFeed = extras.getBoolean("YOU_TUBE_FEED", false);
			// A YouTube feed always turns media parsing off, whatever MEDIA_SUPPORT says.
			if (youTubeFeed) mediaSupport = false;
			
			Intent startIntent = new Intent();
			startIntent.setAction("com.alletor.tamilrockers.movies.review.new.movie.app.intent.action.FEED_STARTING");
			startIntent.addCategory(Intent.CATEGORY_DEFAULT);
			startIntent.putExtra("URL", url);
			startIntent.putExtra("STARTING", true);
			sendBroadcast(startIntent);
			
			serviceCount++;
			// The timestamp is taken before any download and stored under the channel id's string
			// key. It is reused below as the bound for the stale-item delete.
			String strDateBeforeRefresh = DateFormatter.now();
			// Set once a feed was downloaded and parsed whole; only then are stale items removed.
			boolean feedRead = false;
			
			String strChannelId = String.valueOf(channelId);
			
			SharedPreferences lastRefreshDates = 
					getSharedPreferences("com.alletor.tamilrockers.movies.review.new.movie.app.RssRefreshDates", Context.MODE_PRIVATE);
			if (lastRefreshDates != null) {
				SharedPreferences.Editor editor = lastRefreshDates.edit();
				if (editor != null) {
					editor.putString(strChannelId, strDateBeforeRefresh);
					editor.commit();
				}
			}
			
			if (!showFlickrActivity) {
				ContentResolver contentResolver = getContentResolver();
				boolean disableAds = false;
				// Ads are turned off only for a non-empty URL that contains that host name.
				if (url != null && !url.equals("") && url.contains("www.pinterest.com")) {
					disableAds = true;
				}
				boolean showOnlySingleImageOfRSS = (mediaSupport || youTubeFeed); 
				feedEntry = new FeedEntry(contentResolver, channelId, showOnlySingleImageOfRSS, disableAds);
				// The user agent is set both as a system property and, below, as the client's
				// http.useragent parameter.
				System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.alletor.tamilrockers.movies.review.new.movie.app)");
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				try {
					HttpGet request = new HttpGet(url);
					// SO_TIMEOUT of 10000 milliseconds limits each wait for data to ten seconds.
					// It does not limit connecting or the whole download.
					params.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(10000));
					params.setParameter("http.useragent", "Mozilla/5.0 (com.alletor.tamilrockers.movies.review.new.movie.app)");
					// Redirects are followed, so a moved feed URL still yields the feed.
					HttpClientParams.setRedirecting(params, true);
					HttpResponse response = client.execute(request);
					// Any status other than 200 becomes an IllegalStateException, which is handled
					// by the last catch below.
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new IllegalStateException("HTTP status " + response.getStatusLine().getStatusCode());
					}
					InputStream instream = response.getEntity().getContent();
					PushbackInputStream in_s = null;
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					// The header value is compared without regard to case, and the body is
					// decompressed only when it is gzip.
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						instream = new GZIPInputStream(instream);
					}

					try {
						// The pushback capacity equals the 1024-byte sniff buffer, so all the
						// bytes read can be pushed back and the parser still sees the feed from
						// its start.
						in_s = new PushbackInputStream(new SkipAllInputStream(instream), 1024);
						// peek at the start of the feed to detect its format, then push it back
						byte[] buf = new byte[1024];
						int rtn;
						rtn = in_s.read(buf);
						// The whole buffer is decoded with the default charset, and only the ASCII
						// tag openings are searched for in it.
						String strBuf = new String(buf);
						boolean bRDF = strBuf.contains("<rdf:RDF");
						boolean bAtom = strBuf.contains("<feed");
						boolean bRSS = strBuf.contains("<rss");
						// When read returns -1 for an empty body, nothing is pushed back.
						if (rtn > 0)
							in_s.unread(buf, 0, rtn);
						// When no marker appears in the first bytes, both the RSS and Atom parsers
						// are added. For example, a body whose rss tag comes after a long preamble
						// still gets an RSS parser.
						if (!bRDF
								&& !bAtom
								&& !bRSS) {
							bRSS = true;
							bAtom = true;
						}
						
						// Parsers are added in order: RDF and RDF media first, then RSS, then
						// Atom. ParserFactory receives the media and YouTube flags for each one.
						ArrayList p = new ArrayList();
						if (bRDF) {
							parserFactory.addParser(p, new RdfFeedParser(), mediaSupport, youTubeFeed, true);
							parserFactory.addParser(p, new RdfMediaParser(), mediaSupport, youTubeFeed, true);
						}
						if (bRSS) parserFactory.addParser(p, new RssFeedParser(mediaSupport), mediaSupport, youTubeFeed, true);
						if (bAtom) parserFactory.addParser(p, new AtomFeedParser(), mediaSupport, youTubeFeed, true);
						// The list is untyped, so toArray with a presized array produces the
						// ElementHandler array that FeedParser expects.
						com.feed.parser.handler.ElementHandler[] ap = (com.feed.parser.handler.ElementHandler[])p.toArray(new com.feed.parser.handler.ElementHandler[p.size()]);
						FeedParser newParser = new FeedParser(ap);
						activeParser = newParser;
						newParser.parse(in_s, feedEntry);
						// Reached only when parse returns normally. Any exception above leaves
						// feedRead false, so no items are deleted.
						feedRead = true;
					} catch (com.feed.parser.ParserException e) {
						showToast(getString(R.string.add_channel_error));
					} catch (Exception e) {
						// Any other parse failure ends this feed with the same toast.
						showToast(getString(R.string.add_channel_error));
					} finally {
						if (in_s != null) in_s.close();
						instream.close();
					}
				} catch (UnknownHostException e) {
					showToast(getString(R.string.neterrOnFeedReadRequest));
				} catch (IOException e) {
					showToast(e.getMessage());
				} catch (IllegalArgumentException e) {
					showToast(e.getMessage());
				} catch (IllegalStateException e) {
					// Reached on a status other than 200, or when the HTTP client is in a bad
					// state for the request; the user sees a generic status message.
					showToast(getString(R.string.httpStatusCodeIs));
				}
			} else {
				// Same download path with fixed settings. There is no format sniffing, only a
				// media-enabled RssFeedParser is used, the stream is not wrapped in
				// SkipAllInputStream, ads stay enabled, and the user agent is set only as a system
				// property.
				ContentResolver contentResolver = getContentResolver();
				boolean showOnlySingleImageOfRSS = true; 
				feedEntry = new FeedEntry(contentResolver, channelId, showOnlySingleImageOfRSS, false);
				System.setProperty("httpclient.useragent", "com.alletor.tamilrockers.movies.review.new.movie.app");
				HttpClient client = new DefaultHttpClient();
				HttpParams params = client.getParams();
				try {
					HttpGet request = new HttpGet(url);
					params.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(10000));
					HttpClientParams.setRedirecting(params, true);
					HttpResponse response = client.execute(request);
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new IllegalStateException("HTTP status " + response.getStatusLine().getStatusCode());
					}
					InputStream instream = response.getEntity().getContent();
					PushbackInputStream in_s = null;
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						instream = new GZIPInputStream(instream);
					}

					try {
						in_s = new PushbackInputStream(instream, 1024);
						ArrayList p = new ArrayList();
						boolean bRSS = true;
						boolean bMediaSupported = true;
						parserFactory.addParser(p, new RssFeedParser(bMediaSupported), bRSS, false, false);
						com.feed.parser.handler.ElementHandler[] ap = (com.feed.parser.handler.ElementHandler[])p.toArray(new com.feed.parser.handler.ElementHandler[p.size()]);
						FeedParser newParser = new FeedParser(ap);
						activeParser = newParser;
						newParser.parse(in_s, feedEntry);
						feedRead = true;
					} catch (com.feed.parser.ParserException e) {
						showToast(getString(R.string.add_channel_error));
					} catch (Exception e) {
						showToast(getString(R.string.add_channel_error));
					} finally {
						if (in_s != null) in_s.close();
						instream.close();
					}

				} catch (UnknownHostException e) {
					showToast(getString(R.string.neterrOnFeedReadRequest));
				} catch (IOException e) {
					showToast(e.getMessage());
				} catch (IllegalArgumentException e) {
					showToast(e.getMessage());
				} catch (IllegalStateException e) {
					showToast(getString(R.string.httpStatusCodeIs));
				}
			}
		
			serviceCount--;
			
			// Items whose last_update is older than the refresh start were not in this feed
			// download and are deleted; after a failed download every item is kept.
			boolean bRemoveItemsNotInFeed = extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false);
			// Needs both the REMOVE_ITEMS_NOT_IN_FEED extra and a completed parse.
			if (bRemoveItemsNotInFeed && feedRead) {
				ContentResolver contentResolver = getContentResolver();
				String[] selectionArgs = {
						String.valueOf(channelId),
						strDateBeforeRefresh,
				};
				// Deletes only this channel's rows whose last_update is earlier than the stored
				// start timestamp.
				contentResolver.delete(ItemsProvider.CONTENT_URI,
								"channel_id= ? AND last_update < ?", selectionArgs);
			}
			
			// Sent with the URL of the feed that just ended and STARTING set to false.
			if (serviceCount == 0) {
				Intent doneIntent = new Intent();
				doneIntent.setAction("com.alletor.tamilrockers.movies.review.new.movie.app.intent.action.FEED_PROCESSED");
				doneIntent.addCategory(Intent.CATEGORY_DEFAULT);
				doneIntent.putExtra("URL", url);
				doneIntent.putExtra("STARTING", false);
				sendBroadcast(doneIntent);
			}
			
			if (activeParser != null) {
				activeParser = null;
			}
		}
	}

}
