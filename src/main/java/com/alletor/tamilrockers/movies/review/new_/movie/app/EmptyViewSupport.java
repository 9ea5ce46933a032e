package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.view.View;

/**
 * A list whose setEmptyView goes to its owner; the owner sets the empty view through
 * setEmptyViewInternal.
 */
interface EmptyViewSupport {

	/**
	 * The owner's way to set the list's empty view.
	 */
	void setEmptyViewInternal(View emptyView);
}
