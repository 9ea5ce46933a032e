/*
 * Detail pager whose pages come from a FeedPagerAdapter over the inherited cursor, shown in the
 * layout's WebViewPager.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.support.v4.view.ViewPager;

public class RSSClassicContentActivity extends RSSContentActivity {

	@Override
	protected final CursorPagerAdapter createPagerAdapter() {
		return new FeedPagerAdapter(this, this, getSupportFragmentManager(), cursor);
	}

	@Override
	protected final ViewPager createViewPager() {
		return (WebViewPager) findViewById(R.id.pager);
	}
	
	@Override
	protected final int getMenuResId() {
		String link = "";
		
		// The link menu is used only when links open in the app and the current item has a
		// non-empty link.
		if (cursor != null && viewPager != null && cursor.moveToPosition(viewPager.getCurrentItem())) {
			link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		}
		
		return openLinkInApp && link != null && !link.equals("") ? R.menu.rss_detail_link_menu : R.menu.rss_detail_menu;
	}
}
