package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Decides whether the share action may be shown.
 */
public interface ActionVisibilityListener {

	/**
	 * @return whether the action may be shown.
	 */
	public boolean canShow();

}
