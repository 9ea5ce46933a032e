/*
 * A ViewPager that lets an ExtendedWebView child decide whether a horizontal drag scrolls its
 * content instead of turning the page.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WebViewPager extends ViewPager {

	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Any other view falls through to ViewPager's own check, which covers nested scrollable
		// children.
		if (v instanceof ExtendedWebView) {
			ExtendedWebView webView = (ExtendedWebView)v;
			// a web view alone decides whether it takes the horizontal scroll
			return webView.canScrollContent(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

}
