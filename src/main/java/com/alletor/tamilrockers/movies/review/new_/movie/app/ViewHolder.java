/*
 * Per-row cache of looked-up views; a null field means the row has no such view or it was
 * disabled, and itemId holds the last bound _id.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	
	protected ViewHolder() {
	}

	TextView titleView = null;
	TextView summaryView = null;
	TextView dateView = null;
	ImageView thumbView = null;
	int itemId = 0;
}
