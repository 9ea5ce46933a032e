/*
 * Shows the feed named by the rss_feed_url_five string resource in a pull-to-refresh list. It
 * supplies the hooks RSSActivityBase calls for the feed URL, item layout, adapter, list view,
 * detail screen and refresh state. onCreate inflates myrss_screen_list_four, finds the
 * pull-to-refresh view, and wires its refresh listener and this activity's click handlers before
 * handing over to the base onCreate. Each hook null-checks the shared pullRefreshList field and
 * does nothing or returns null if it is absent. Taps open and long presses share the item at the
 * header-adjusted position, and scroll state goes through the saved bundle and is reapplied in
 * onResume.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;

public class Rss77458 extends RSSActivityBase implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * One instance serves every object of this class; showHomeUp reads the button_grid flag
     * through it.
     */
    private static SettingsHelper gridSettings = new SettingsHelper();
    /**
     * Nothing here assigns this flag or youTubeFeed, so both stay false and getItemLayout uses the
     * plain-item layouts.
     */
    private boolean mediaSupported = false;
    private boolean youTubeFeed = false;
    LinkOpenMode openMode = LinkOpenMode.SHOW_RSS_CONTENT;
    private PullToRefreshListView pullRefreshList;
    private Parcelable listState = null;
    /**
     * Decremented once in onCreate, leaving -1 for every click handler.
     */
    private int positionOffset = 0;
    /**
     * A value of 1 clears the divider and selects the layouts without a divider. A value of 0 sets
     * a 2-pixel dark grey divider and the *_divider layouts.
     */
    private int dividerStyle = 1;

    @Override
    protected final LinkOpenMode getOpenMode() {
        return openMode;
    }

    @Override
    protected final void setListAdapter(FeedCursorAdapter cursorAdapter) {
        // The adapter is silently dropped when the view or its inner list is missing.
        if (pullRefreshList != null) {
            final ListView list = pullRefreshList.getRefreshableView();
            if (list != null) {
                list.setAdapter(cursorAdapter);
            }
        }
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.rss_feed_url_five);
    }

    @Override
    protected final boolean supportsMedia() {
        return mediaSupported;
    }

    @Override
    protected final boolean isYouTubeFeed() {
        return youTubeFeed;
    }

    @Override
    protected final int getItemLayout() {
        // Example: with both flags false and dividerStyle 1 the result is R.layout.myrss_item.
        if (mediaSupported || youTubeFeed) {
            return ((dividerStyle == 1) ? R.layout.media_rss_item : R.layout.media_rss_item_divider);
        } else {
            return ((dividerStyle == 1) ? R.layout.myrss_item : R.layout.myrss_item_divider);
        }
    }

    @Override
    protected final ListView getListView() {
        return (pullRefreshList != null) ? pullRefreshList.getRefreshableView() : null;
    }

    @Override
    protected final FeedCursorAdapter getFeedAdapter() {
        // Null is returned when the view or list is missing. Unwrapping assumes the list's adapter
        // is a HeaderViewListAdapter.
        FeedCursorAdapter feedAdapter = null;
        if (pullRefreshList != null) {
            final ListView list = pullRefreshList.getRefreshableView();
            if (list != null) {
                // the pull-to-refresh list wraps the feed adapter in a header adapter
                feedAdapter = (FeedCursorAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            }
        }
        return feedAdapter;
    }

    @Override
    protected final String getScreenName() {
        return "RSS";
    }

    @Override
    protected final void onRefreshStopped() {
        if (pullRefreshList != null) {
            pullRefreshList.onRefreshComplete();
        }
    }

    @Override
    protected final void clearFeedItems() {
        if (pullRefreshList != null) {
            // Only puts the view into its refreshing state; this method removes no rows.
            pullRefreshList.setRefreshing();
        }
    }

    @Override
    protected final Class getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final boolean showHomeUp() {
        return gridSettings.getBoolean(this, "button_grid");
    }

    @Override
    protected final Intent getUpIntent() {
        return ActionBarHelper.createIntent(this, Rss77458.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.myrss_screen_list_four);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_list_post);

        // list positions are shifted by one because of the pull-to-refresh header row
        positionOffset--;

        if (pullRefreshList != null) {
            pullRefreshList.setOnRefreshListener(new Rss77458RefreshListener(this));

            final ListView list = pullRefreshList.getRefreshableView();
            if (list != null) {
                list.setFooterDividersEnabled(false);

                if (dividerStyle == 0) {
                    int color = getResources().getColor(R.color.dark_grey);
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    list.setDivider(colorDrawable);
                    list.setDividerHeight(2);
                } else if (dividerStyle == 1) {
                    list.setDivider(null);
                    list.setDividerHeight(0);
                }

                list.setOnItemLongClickListener(this);
                list.setOnItemClickListener(this);
            }

        }

        // Called last, so any base-class use of getListView or setListAdapter sees the view
        // already found.
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: a tap on the first feed row below the header comes in as position 1 and opens
        // item 0.
        openItem(positionOffset + position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        shareItem(positionOffset + position);

        // Returning true consumes the long press, so no ordinary click is sent after it.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android runs this before onResume, which applies the stored state; an absent key yields
        // null.
        listState = savedInstanceState
                .getParcelable("listState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if (listState != null) {
            if (pullRefreshList != null) {
                pullRefreshList.getRefreshableView()
                        .onRestoreInstanceState(listState);
            }
            // Cleared even when there is no view, so a later onResume cannot reapply a stale
            // position.
            listState = null;
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (pullRefreshList != null) {
            // With no view, the earlier listState, possibly null, is what gets saved.
            listState = pullRefreshList.getRefreshableView()
                    .onSaveInstanceState();
        }

        outState.putParcelable("listState", listState);
    }


}
