package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view of an article page that tells WebViewPager whether it can scroll sideways itself.
 */
public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Whether the page can scroll horizontally in the given direction (negative: left, positive:
	 * right).
	 */
	public boolean canScrollContent(int direction) {
		// canScrollHorizontally is a View method; this public wrapper lets WebViewPager call it.
		return canScrollHorizontally(direction);
	}
}
