/*
 * Acts only on broadcasts whose URL extra equals the activity's feedUrl. A FEED_STARTING action or
 * a true STARTING extra turns the spinner on. Any other matching broadcast counts as completion:
 * the spinner stops, the items are reloaded into the adapter, the receiver unregisters itself and
 * the channel's last_update is set to now.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the feed broadcasts of the RSS service.
 */
public class RSSResponseReceiver extends BroadcastReceiver {
    final RSSActivityBase activity;

    public RSSResponseReceiver(RSSActivityBase base) {
        super();
        activity = base;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String receiverUrl = intent.getStringExtra("URL");
        final boolean starting = intent.getBooleanExtra("STARTING", false);

        if (intent.getAction().equals("com.alletor.tamilrockers.movies.review.new.movie.app.intent.action.FEED_STARTING")
                && receiverUrl != null && receiverUrl.equals(activity.feedUrl)) {
            activity.showRefreshing();
        } else {
            if (receiverUrl != null && receiverUrl.equals(activity.feedUrl)) {
                if (starting) {
                    activity.showRefreshing();
                } else {
                    activity.stopRefreshing();
                    activity.reloadCursor();

                    final FeedCursorAdapter adapter = activity.getFeedAdapter();

                    if (adapter != null) {
                        adapter.changeCursor(activity.cursor);
                        adapter.notifyDataSetChanged();
                    }

                    // Unregistering clears the field that refreshFeed checks, so later refreshes
                    // can start again.
                    activity.unregisterResponseReceiver();

                    // update the modification date in the channel to now
                    final String currentDate = DateFormatter.now();

                    // This timestamp starts the five-minute window that refreshFeed checks for
                    // non-forced refreshes.
                    final ContentResolver contentResolver = activity.getContentResolver();
                    final ContentValues updateTime = new ContentValues();
                    updateTime.put("last_update", currentDate);
                    contentResolver.update(
                            ChannelsProvider.contentUri,
                            updateTime,
                            "_id" + "=?",
                            new String[] { activity.channelId + "" } );
                }
            }
        }
    }
}
