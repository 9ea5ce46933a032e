package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Asked by ActivityChooserModel when a share target is chosen; true means the choice is handled
 * elsewhere, so the model neither records it nor returns an intent.
 */
interface OnChooseActivityListener {

	/**
	 * Takes no arguments, so the handler cannot tell which target was chosen.
	 */
	boolean onChooseActivity();

}
