/*
 * Shows the items of one feed as a list and keeps them fresh through RssService. onCreate settles
 * feedUrl. refreshFeed then finds or inserts the channel row for it, sets channelId, and starts
 * the service when the last update is old or the refresh is forced. reloadCursor then loads that
 * channel's items for the subclass's adapter. RSSResponseReceiver calls back into stopRefreshing,
 * reloadCursor and unregisterResponseReceiver when the service reports the feed done. onPause
 * drops both receivers and stops the service, and onResume registers again and retries the
 * refresh, so the receivers live only between those two calls.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class RSSActivityBase extends SherlockActivity {

    private RSSStartReceiver startReceiver;
	private RSSResponseReceiver responseReceiver;
    /**
     * Set when showRefreshing runs before onCreateOptionsMenu has found the refresh item;
     * onCreateOptionsMenu then replays showRefreshing, and stopRefreshing clears the flag.
     */
    private boolean refreshPending;
    /**
     * Null until onCreateOptionsMenu runs; its action view carries the refresh spinner.
     */
    private MenuItem refreshItem;

    /**
     * -1 means not yet known, and onCreate then asks ActionBarHelper.getFeedListId; openItem
     * passes the matching list title to the detail screen.
     */
    int feedListId = -1;
    /**
     * This screen's own feed address. Both receivers compare broadcast URLs against it, and only
     * broadcasts for this screen's feed are handled.
     */
    String feedUrl;

	/**
	 * Items of the current channel, replaced by reloadCursor; openItem and shareItem move it to a
	 * list position, and RSSResponseReceiver hands it to the adapter.
	 */
	Cursor cursor = null;
	/**
	 * -1 until refreshFeed reads the row id from the inserted channel URI; reloadCursor filters
	 * items by it and openItem passes it on, so refreshFeed must run first.
	 */
	long channelId = -1;

    /**
     * The null check prevents a second registration; onPause unregisters and nulls the field so
     * onResume can register a fresh receiver.
     */
    private void registerStartReceiver() {
        if (startReceiver == null) {
            final IntentFilter filter = new IntentFilter("com.alletor.tamilrockers.movies.review.new.movie.app.intent.action.FEED_STARTING");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            startReceiver = new RSSStartReceiver(this);
            registerReceiver(startReceiver, filter);
        }
    }

    /**
     * The old cursor is released from activity management and deactivated before it is dropped, so
     * the activity does not keep handling a cursor nothing reads. The column list includes link
     * and media_link, which openItem and shareItem read by name.
     */
    final void reloadCursor() {
        final ContentResolver cr = getContentResolver();
        final String[] from = new String[] { "_id", "title", "summary",
                "description", "content", "link", "media_link",
                "pubdate", "_data", "thumb" };

        final String[] params = new String[] { Long.toString(channelId) };

        if (cursor != null) {
            stopManagingCursor(cursor);
            cursor.deactivate();
            cursor = null;
        }

        // The channel id is a bound argument, so each call shows only the items of channelId.
        cursor = cr.query(ItemsProvider.CONTENT_URI, from, "channel_id = ?", params, null);
        startManagingCursor(cursor);
    }

    protected abstract LinkOpenMode getOpenMode();

    protected abstract void setListAdapter(FeedCursorAdapter adapter);

    /**
     * Negative positions are ignored. YouTube feeds open a video app when the link has a v
     * parameter and otherwise open media_link; other feeds follow getOpenMode. Browser mode
     * launches at once and leaves intent null, so the shared navigate step below runs only for the
     * other cases.
     */
    public final void openItem(int position) {
        Intent intent = null;

        if (position >= 0) {
            cursor.moveToPosition(position);

            String itemUrl = cursor.getString(cursor.getColumnIndexOrThrow("link"));

            if (isYouTubeFeed()) {
                String mediaUrl = cursor.getString(cursor.getColumnIndexOrThrow("media_link"));

                if (mediaUrl == null || mediaUrl.equals("")) {
                    mediaUrl = itemUrl;
                }

                final String videoId = Uri.parse(itemUrl).getQueryParameter("v");

                if (videoId != null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                    intent.putExtra("VIDEO_ID", videoId);

                    final PackageManager pm = getPackageManager();
                    // An empty result means no installed activity takes the vnd.youtube scheme, so
                    // the plain link is opened instead.
                    final List<ResolveInfo> links = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    if (links.size() == 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemUrl));
                    }
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaUrl));
                }
            } else {
                switch (getOpenMode()) {
                    // This case and SHOW_RSS_CONTENT build the same detail intent and differ only
                    // in the OPEN_LINK_IN_APP extra; RSSContentActivity.onCreate reads each of
                    // these keys.
                    case OPEN_LINK_IN_APP:
                        intent = new Intent(this, getDetailActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("OPEN_LINK_IN_APP", true);
                        intent.putExtra("POSITION", position);
                        intent.putExtra("CHANNELID", channelId);
                        intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActionBarHelper.getFeedListTitle(this, feedListId));
                        intent.putExtra("SUPPRESS_ADMOB", false);
                        intent.putExtra("SUPPRESS_ADS", false);
                        intent.putExtra("UP_INTENT", getUpIntent());
                        break;

                    case OPEN_LINK_IN_BROWSER:
                        try {
                            // A failure here only shows a toast; intent stays null, so nothing
                            // else is started.
                            BrowserLauncher.launch(this, itemUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(this, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case SHOW_RSS_CONTENT:
                        intent = new Intent(this, getDetailActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("OPEN_LINK_IN_APP", false);
                        intent.putExtra("POSITION", position);
                        intent.putExtra("CHANNELID", channelId);
                        intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActionBarHelper.getFeedListTitle(this, feedListId));
                        intent.putExtra("SUPPRESS_ADMOB", false);
                        intent.putExtra("SUPPRESS_ADS", false);
                        intent.putExtra("UP_INTENT", getUpIntent());
                        break;
                }
            }

            if (intent != null) {
                try {
            	    NavigationHelper.navigate(this, intent);
                } catch (ActivityNotFoundException e) {
                    // Only YouTube feeds get a second try, with the plain link; for other feeds,
                    // and when this second start also fails, the error is dropped and nothing
                    // opens.
                    if (isYouTubeFeed()) {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemUrl));
                        try {
                            startActivity(webIntent);
                        } catch (Exception e1) {
                            // Give up
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing while a refresh is running (responseReceiver set) or when feedUrl is empty. The
     * insert returns the channel URI whose id becomes channelId. A forced refresh always runs;
     * otherwise the refresh runs when last_update is empty or unparsable, or when last_update plus
     * five minutes is before now.
     */
    public final void refreshFeed(boolean force) {
        if (responseReceiver == null && feedUrl != null && !feedUrl.equals("")) {
            final ContentResolver contentResolver = getContentResolver();

            // insert the channel for this feed url
            final ContentValues values = new ContentValues();
            values.put("title", feedUrl);
            values.put("link", feedUrl);
            final Uri chanUri = contentResolver.insert(ChannelsProvider.contentUri, values);
            final Cursor chanCursor = contentResolver.query(chanUri, null, null, null, null);

            boolean doRefresh = false;
            final String currentDate = DateFormatter.now();

            if (chanCursor != null && chanCursor.moveToFirst()) {
                channelId = ContentUris.parseId(chanUri);
                doRefresh = true;

                if (!force) {
                    final String lastRefresh = chanCursor.getString(chanCursor.getColumnIndexOrThrow("last_update"));

                    if (lastRefresh != null && !lastRefresh.equals("")) {
                        final Date oldDate = DateFormatter.parse(lastRefresh);

                        if (oldDate != null) {
                            final Calendar calendar = Calendar.getInstance();
                            calendar.setTime(oldDate);
                            // Example: last_update 10:00 and now 10:03 compares 10:05 with 10:03,
                            // which is positive, so there is no refresh; at 10:07 the comparison
                            // is negative and the refresh runs.
                            calendar.add(Calendar.MINUTE, 5);

                            final Date newDate = calendar.getTime();

                            // Stays -1 when a date fails to parse, which lets the refresh run.
                            int dateComparison = -1;
                            final Date currDate = DateFormatter.parse(currentDate);
                            if (newDate != null && currDate != null) {
                                dateComparison = newDate.compareTo(currDate);
                            }

                            doRefresh = dateComparison < 0;
                        }
                    }
                }

                chanCursor.close();
            }

            if (doRefresh) {
                // A timed refresh empties the list first; a forced one keeps the old items visible
                // until the service finishes.
                if (!force) {
                    clearFeedItems();
                }

                // The receiver is registered before the service starts so its completion broadcast
                // is not missed. While it is registered, refreshFeed will not start again.
                final IntentFilter filter = new IntentFilter("com.alletor.tamilrockers.movies.review.new.movie.app.intent.action.FEED_PROCESSED");
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                responseReceiver = new RSSResponseReceiver(this);
                registerReceiver(responseReceiver, filter);

                // reset last_update to blank in the database
                final ContentValues vals = new ContentValues();
                // A blank last_update makes the next non-forced refresh run if this one is cut
                // off, for example when onPause stops the service; RSSResponseReceiver writes the
                // real time on completion.
                vals.put("last_update", "");
                contentResolver.update(ChannelsProvider.contentUri, vals, "_id=?", new String[] { channelId + "" } );

                final Intent rssIntent = new Intent(this, RssService.class);
                rssIntent.putExtra("URL", feedUrl);
                rssIntent.putExtra("CHANNEL_ID", channelId);
                rssIntent.putExtra("MEDIA_SUPPORT", supportsMedia());
                rssIntent.putExtra("YOU_TUBE_FEED", isYouTubeFeed());
                rssIntent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
                startService(rssIntent);
            } else {
                unregisterResponseReceiver();
            }
        }
    }

    public final void shareItem(int position) {
        if (position >= 0) {
            cursor.moveToPosition(position);

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            final String itemUrl = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            shareIntent.putExtra(Intent.EXTRA_TEXT, !itemUrl.equals("") ? itemUrl + ": " : itemUrl);

            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
        }
    }

    protected abstract String getFeedUrl();

    protected abstract boolean supportsMedia();

    protected abstract boolean isYouTubeFeed();

    protected abstract int getItemLayout();

    protected abstract ListView getListView();

    protected abstract FeedCursorAdapter getFeedAdapter();

    protected abstract String getScreenName();

    protected abstract void onRefreshStopped();

    protected abstract void clearFeedItems();

    protected abstract Class getDetailActivityClass();

    protected abstract boolean showHomeUp();

    protected abstract Intent getUpIntent();

    /**
     * Does nothing when no receiver is registered, so onPause and refreshFeed may both call it.
     */
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    /**
     * Until onCreateOptionsMenu has found the refresh item, the request is only remembered in
     * refreshPending.
     */
    protected final void showRefreshing() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.refresh_action_view);
            refreshPending = false;
        } else {
            refreshPending = true;
        }
    }

    @Override
	public void onBackPressed() {
        AdManager.back(this);
		super.onBackPressed();
	}

    /**
     * feedUrl is settled first because refreshFeed sends it to the service and both receivers
     * compare broadcasts with it. refreshFeed runs before reloadCursor so that channelId is set
     * before the items query.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        AnalyticsTracker.init(this);

        feedUrl = getFeedUrl();

        // force YouTube feed urls to request v=2
        if (isYouTubeFeed() && feedUrl != null && !feedUrl.equals("")) {
            final Uri parsed = Uri.parse(feedUrl);

            if (parsed != null) {
                final String apiVersion = parsed.getQueryParameter("v");

                if (apiVersion != null) {
                    if (!apiVersion.equals("2")) {
                        // Example: ...?v=1&alt=rss becomes ...?v=2&alt=rss; the second pattern
                        // covers v when it is not the first parameter.
                        feedUrl = feedUrl.replaceAll("\\?v=[^\\&]*", "?v=2");
                        feedUrl = feedUrl.replaceAll("&v=[^\\&]*", "&v=2");
                    }
                } else {
                    // With no v parameter at all, v=2 is appended.
                    final Uri.Builder uriBuilder = parsed.buildUpon();

                    if (uriBuilder != null) {
                        uriBuilder.appendQueryParameter("v", "2");
                        final Uri modified = uriBuilder.build();

                        if (modified != null) {
                            final String modifiedStr = modified.toString();
                            
                            if (modifiedStr != null && !modifiedStr.equals("")) {
                                feedUrl = modifiedStr;
                            }
                        }
                    }
                }
            }
        }

        if (feedListId == -1) {
            feedListId = ActionBarHelper.getFeedListId(this);
        }

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, showHomeUp());
        }

        // do this no matter what
        registerStartReceiver();

        // get initial news
        refreshFeed(false);

        if (feedUrl != null && !feedUrl.equals("")) {
            reloadCursor();

            final FeedCursorAdapter adapter;

            // Media and YouTube feeds use the adapter constructor with the extra byte argument.
            if (supportsMedia() || isYouTubeFeed()) {
                adapter = new FeedCursorAdapter(this, this.cursor, getListView(), getItemLayout(),
                        (byte) 0);
            } else {
                adapter = new FeedCursorAdapter(this, this.cursor, getListView(), getItemLayout());
            }

            setListAdapter(adapter);
        }

        final LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adslayout);
        AdManager.attach(this, adsLayout);

        StartupHelper.run(this);
	}

	/**
	 * Dialog id 0 is the About dialog; onPrepareDialog updates its optional row each time it is
	 * shown.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
        final Dialog dialog;

		switch (id) {
            case 0:
                dialog = DialogFactory.createAboutDialog(this);
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
		}

		return dialog;
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.inflateMenu(getSupportMenuInflater(), menu);

        refreshItem = menu.findItem(R.id.rss_menu_refresh);

        // Replays a showRefreshing call that came before the menu existed.
        if (refreshPending) {
            showRefreshing();
        }

		return super.onCreateOptionsMenu(menu);
	}

    @Override
    protected void onDestroy() {
        AdManager.destroy(this);
        super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
            case R.id.rss_menu_refresh:
                // The menu refresh is forced, which skips the five-minute check and keeps the
                // current items on screen.
                refreshFeed(true);
                return true;

            default:
                return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
        }
	}

    /**
     * Both receivers are dropped and the service is stopped, so no broadcast reaches a paused
     * screen. Because refreshFeed left last_update blank, refreshFeed(false) in onResume starts an
     * interrupted refresh again.
     */
    @Override
    protected void onPause() {
        AdManager.pause(this);
        super.onPause();

        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }

        unregisterResponseReceiver();

        // clear the refresh spinner
        stopRefreshing();

        final Intent intent = new Intent(this, RssService.class);
        stopService(intent);
    }

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

        switch (id) {
            case 0:
                DialogFactory.updateOptionalRow(dialog);
                break;
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.resume(this);

        // Pairs with onPause: the start receiver is registered again and the refresh is retried.
        registerStartReceiver();
        refreshFeed(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.start(this);

        getSupportActionBar();

        AnalyticsTracker.trackScreen(this, getScreenName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.stop(this);
        AnalyticsTracker.endScreen(this);
    }

    /**
     * Clears the spinner if the menu exists and lets the subclass react through onRefreshStopped;
     * refreshPending is cleared so a later menu creation does not bring the spinner back.
     */
    protected final void stopRefreshing() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }

        onRefreshStopped();

        refreshPending = false;
    }
}
