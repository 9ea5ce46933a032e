package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Asked by ShareIntentFactory when a share target is chosen; true means the choice is handled
 * elsewhere, so the model neither records it nor returns an intent.
 */
interface VisibilityCheck {

	boolean isVisible();

}
