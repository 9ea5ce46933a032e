/*
 * A TextView that always reports itself focused and ignores focus-loss callbacks, so behavior that
 * needs focus, such as marquee scrolling, keeps running.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollingTextView extends TextView {
	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Focus gain still reaches TextView, but focus loss is dropped, so the view never handles
		// being unfocused.
		if(focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	
	@Override
	public void onWindowFocusChanged(boolean focused) {
		if(focused)
			super.onWindowFocusChanged(focused);
	}
}
