/*
 * Shows the configured RSS feed as a pull-to-refresh list and supplies the hooks RSSActivityBase
 * calls: feed URL, list view, adapter, item layout, detail activity and up intent. onCreate finds
 * and wires the list before calling super.onCreate. Taps open items and long presses share them,
 * with the list position shifted by positionOffset. The list's scroll state is saved into the
 * bundle, held in listState after a restore, and reapplied in onResume.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;

public class RssFeedActivity extends RSSActivityBase implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	/**
	 * Static, so every instance shares it. Here it is only read for the button_grid flag.
	 */
	private static SettingsHelper settings = new SettingsHelper();
	
	private PullToRefreshListView refreshListView;
	
	private boolean mediaSupported = false;
	private boolean youTubeFeed = false;
	
	/**
	 * The mode handed to the base class through getOpenMode. With this value, tapped items show
	 * their RSS content.
	 */
	LinkOpenMode openMode = LinkOpenMode.SHOW_RSS_CONTENT;
	
	private Parcelable listState = null;
	
	/**
	 * Added to every clicked position. onCreate makes it -1 so that the header row the list puts
	 * before the feed items is skipped.
	 */
	private int positionOffset = 0;
	
	/**
	 * Selects both the divider and the item layout. A value of 1 means the _alt layouts and no
	 * divider, and 0 means a two-pixel divider_background line. Any other value leaves the
	 * ListView's default divider.
	 */
	private int dividerStyle = 1;
	
	@Override
	protected final LinkOpenMode getOpenMode() {
		return openMode;
	}
	
	/**
	 * Does nothing when the pull-to-refresh list or its inner ListView is missing, so the adapter
	 * is silently dropped.
	 */
	@Override
	protected final void setListAdapter(FeedCursorAdapter listAdapter) {
		if (refreshListView != null) {
			ListView listView = refreshListView.getRefreshableView();
			if (listView != null) {
				listView.setAdapter(listAdapter);
			}
		}
	}
	
	@Override
	protected final String getFeedUrl() {
		return getString(R.string.rss_url);
	}
	
	@Override
	protected final boolean supportsMedia() {
		return mediaSupported;
	}
	
	@Override
	protected final boolean isYouTubeFeed() {
		return youTubeFeed;
	}
	
	/**
	 * Media and YouTube feeds use cover layouts and all others use text layouts. For example, with
	 * dividerStyle 1 and neither flag set, the result is text_item_layout_alt.
	 */
	@Override
	protected final int getItemLayout() {
		if (mediaSupported || youTubeFeed) {
			return dividerStyle == 1 ? R.layout.cover_item_layout_alt : R.layout.cover_item_layout;
		} else {
			return dividerStyle == 1 ? R.layout.text_item_layout_alt: R.layout.text_item_layout;
		}
	}
	
	@Override
	protected final ListView getListView() {
		return refreshListView != null ? refreshListView.getRefreshableView() : null;
	}
	
	/**
	 * The ListView wraps the adapter passed to setListAdapter in a HeaderViewListAdapter because
	 * of its header. This unwraps it to hand back the FeedCursorAdapter itself.
	 */
	@Override
	protected final FeedCursorAdapter getFeedAdapter() {
		if (refreshListView != null) {
			ListView listView = refreshListView.getRefreshableView();
			if (listView != null) {
				return (FeedCursorAdapter)((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
			}
		}
		return null;
	}
	
	@Override
	protected final String getScreenName() {
		return "RSS";
	}
	
	/**
	 * Ends the pull-to-refresh indicator once the base class reports the refresh finished.
	 */
	@Override
	protected final void onRefreshStopped() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
	}
	
	/**
	 * Here clearing only switches the list into its refreshing state. The rows themselves are not
	 * removed in this method.
	 */
	@Override
	protected final void clearFeedItems() {
		if (refreshListView != null) {
			refreshListView.setRefreshing();
		}
	}
	
	@Override
	protected final Class getDetailActivityClass() {
		return RSSClassicContentActivity.class;
	}
	
	/**
	 * The Up arrow is shown only when the stored button_grid setting is true.
	 */
	@Override
	protected final boolean showHomeUp() {
		return settings.getBoolean(this, "button_grid");
	}
	
	@Override
	protected final Intent getUpIntent() {
		return ActionBarHelper.createIntent(this, RssFeedActivity.class);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Layout, listeners and divider are set before super.onCreate, so the list already exists
		// if the base class's onCreate calls the hooks above.
		setContentView(R.layout.activity_layout);
		refreshListView = (PullToRefreshListView)findViewById(R.id.list);
		// Goes from 0 to -1 on each new instance. For example, tapping list position 3 opens item
		// 2, because position 0 is the header.
		positionOffset--;
		if (refreshListView != null) {
			refreshListView.setOnRefreshListener(new RssFeedRefreshListener(this));
			ListView listView = refreshListView.getRefreshableView();
			if (listView != null) {
				listView.setFooterDividersEnabled(false);
				// Style 0 draws a two-pixel colored divider and style 1 removes dividers entirely.
				// Footer dividers are off in both cases.
				if (dividerStyle == 0) {
					Drawable myDrawable = new ColorDrawable(getResources().getColor(R.color.divider_background));
					listView.setDivider(myDrawable);
					listView.setDividerHeight(2);
				} else 
				if (dividerStyle == 1) {
					listView.setDivider(null);
					listView.setDividerHeight(0);
				}
				listView.setOnItemLongClickListener(this);
				listView.setOnItemClickListener(this);
			}
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		getSupportMenuInflater().inflate(R.menu.rss_content_list, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openItem(position + positionOffset);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		shareItem(position + positionOffset);
		return true;
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only stored here. The state is applied to the ListView in onResume, which runs after the
		// restore.
		listState = savedInstanceState.getParcelable("listState");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// The state is applied once and then cleared, so a later resume with no new restore keeps
		// the list's current scroll.
		if (listState != null) {
			ListView listView;
			
			if (refreshListView != null) {
				listView = refreshListView.getRefreshableView();
				listView.onRestoreInstanceState(listState);
			}
			listState = null;
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (refreshListView != null) {
			ListView listView = refreshListView.getRefreshableView();
			// The scroll state is taken after the superclass saves, and is also kept in listState
			// before being written under the "listState" key.
			listState = listView.onSaveInstanceState();
		}
		savedInstanceState.putParcelable("listState", listState);
	}

}
