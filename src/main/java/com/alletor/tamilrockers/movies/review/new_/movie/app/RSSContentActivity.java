/*
 * Shows the items of one channel in a swipeable pager, starting at the item chosen on the list
 * screen. onCreate reads the extras set by RSSActivityBase.openItem, queries the channel's items,
 * and hands the cursor to the subclass's pager adapter. Each page change rebuilds the options menu
 * and points the share provider at the new item. The subclass chooses which menu resource is
 * inflated.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public abstract class RSSContentActivity extends SherlockFragmentActivity implements ViewPager.OnPageChangeListener {

	private ShareActionProvider shareProvider = null;
	/**
	 * Set from the POSITION extra, which defaults to 0; -1 remains only when the intent has no
	 * extras.
	 */
	private int position = -1;
	private long channelId = 0;
	private boolean suppressAdMob;
	private boolean suppressAds;
    protected Cursor cursor = null;

    String feedTitle = "";
    boolean openLinkInApp = false;
    private Intent upIntent;
    int itemIndex = -1;
    protected ViewPager viewPager;
    protected CursorPagerAdapter pagerAdapter;

    /**
     * Picks the first non-empty body among content, description and summary. Summary is taken even
     * when empty, and a null summary becomes an empty string, so the result is never null.
     */
    protected static String getBodyText(Cursor cursor) {
        String result = cursor.getString(cursor.getColumnIndexOrThrow("content"));

        if (result == null || result.equals("")) {
            result = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        }

        if (result == null || result.equals("")) {
            result = cursor.getString(cursor.getColumnIndexOrThrow("summary"));

            if (result == null) {
                result = "";
            }
        }
        
        return result;
    }
	
	private Intent buildShareIntent(int position) {
		Intent shareIntent = null;
		
		if (position >= 0 && cursor != null && cursor.getCount() > 0) {
			cursor.moveToPosition(position);

			final String itemTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			final String itemLink = cursor.getString(cursor.getColumnIndexOrThrow("link"));

			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			String shareText = itemTitle + "";

			if (!shareText.equals("")) {
				shareText += ": ";
			}

			shareText += itemLink;
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		}
		
		return shareIntent;
	}
	
	protected abstract ViewPager createViewPager();
	protected abstract CursorPagerAdapter createPagerAdapter();

	@Override
	public void onBackPressed() {
        AdManager.back(this);
		super.onBackPressed();
	}

	public void onClick(View v) {
    }

	/**
	 * Extras are read before the cursor query, which needs channelId. The cursor is loaded before
	 * createPagerAdapter, which in RSSClassicContentActivity reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rss_content_activity);
        AnalyticsTracker.init(this);

		final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ActionBarHelper.setupActionBar(actionBar, true);
        }

		final Bundle extras = getIntent().getExtras();

		if (extras != null) {
			position = extras.getInt("POSITION", 0);
			channelId = extras.getLong("CHANNELID", -1);
			feedTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
			openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
			suppressAdMob = extras.getBoolean("SUPPRESS_ADMOB", false);
			suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
			upIntent = extras.getParcelable("UP_INTENT");
		}
		
		if (feedTitle == null) {
            feedTitle = "";
        }

        if (actionBar != null) {
            ActionBarHelper.applyTitle(actionBar, feedTitle);
        }

		// load the items of the channel
		final ContentResolver cr = getContentResolver();
        final String[] from = new String[] { "_id", "title", "summary",
                "description", "content", "link", "media_link",
                "pubdate", "_data", "thumb" };

		final String where = "channel_id = " + Long.toString(channelId);

		if (cursor != null) {
            stopManagingCursor(cursor);
			cursor.deactivate();
            cursor = null;
		}

		cursor = cr.query(ItemsProvider.CONTENT_URI, from, where, null, null);
		startManagingCursor(cursor);

		viewPager = createViewPager();
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);

		pagerAdapter = createPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// The listener is set before setCurrentItem, and onPageSelected is also called directly so
		// the menu matches the opening page; shareProvider is still null at this point, so that
		// call only invalidates the menu.
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(position);
		
		// set the share intent for the initial page
		onPageSelected(position);

		// SUPPRESS_ADS skips attaching the ad view; RSSActivityBase.openItem always sends false.
		if (!suppressAds) {
			final LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adslayout);
			AdManager.attach(this, adsLayout, AdStyle.NONE, suppressAdMob);
		}
	}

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

    /**
     * The subclass menu is inflated first, then the shared items. The share provider gets the
     * intent for the page shown now, and onPageSelected keeps it updated.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater menuInflater = getSupportMenuInflater();
        menuInflater.inflate(getMenuResId(), menu);

        ActionBarHelper.inflateMenu(menuInflater, menu);
		
		final MenuItem shareItem = menu.findItem(R.id.rssdetail_menu_share);

		if (shareItem != null) {
			shareProvider = (ShareActionProvider) shareItem.getActionProvider();

			if (shareProvider != null) {
				shareProvider.setShareHistoryFileName("share_history.xml");
				shareProvider.setShareIntent(buildShareIntent(viewPager.getCurrentItem()));
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	protected abstract int getMenuResId();
	
    @Override
    public void onDestroy() {
        AdManager.destroy(this);
        super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
		    case android.R.id.home:
		    	// UP_INTENT comes from the list screen's getUpIntent.
		    	if (upIntent != null) {
			        NavigationHelper.navigate(this, upIntent);
			        break;
		    	}
		    	// without an up intent this goes back to the screen that opened this one
		    	finish();
		    	break;

		    case R.id.rssdetail_menu_share:
		    	startActivity(buildShareIntent(viewPager.getCurrentItem()));
		    	break;
		    	
		    default:
		    	// Items not handled here go to ActionBarHelper first, and the superclass sees them
		    	// only when ActionBarHelper declines them.
		    	result = ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
		    	break;
		}

		return result;
	}

	@Override
	protected void onPause() {
        AdManager.pause(this);
		super.onPause();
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
	}
	
	@Override
	protected void onStart() {
		super.onStart();
        AdManager.start(this);
		AnalyticsTracker.trackScreen(this, "RSS Content");
	}
	
    @Override
    protected void onStop() {
        super.onStop();
        AdManager.stop(this);
        AnalyticsTracker.endScreen(this);
    }
    
    @Override
	public final void onPageSelected(int position) {
    	// the menu depends on the page shown (RSSClassicContentActivity.getMenuResId)
    	supportInvalidateOptionsMenu();
    	if (shareProvider != null) {
    		shareProvider.setShareIntent(buildShareIntent(position));
    	}
	}

    @Override
	public final void onPageScrollStateChanged(int state) {
	}

    @Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
