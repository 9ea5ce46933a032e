package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the feed start broadcasts of the RSS service.
 */
public class RSSStartReceiver extends BroadcastReceiver {
    /**
     * Activity whose spinner is shown when the current feed starts loading.
     */
    final RSSActivityBase activity;

    public RSSStartReceiver(RSSActivityBase base) {
        super();
        activity = base;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a URL extra matches no feed, so it shows nothing.
        final String startedUrl = intent.getStringExtra("URL");

        // Only starts for this activity's own feedUrl turn on the spinner.
        if (startedUrl != null && startedUrl.equals(activity.feedUrl)) {
            // This only shows the spinner; RSSResponseReceiver hides it when the fetch ends.
            activity.showRefreshing();
        }
    }
}
