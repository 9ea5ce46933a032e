package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * Told when a share target is chosen.
 */
public interface OnShareTargetSelectedListener {

	/**
	 * @return whether the choice is handled here, so the target is neither recorded nor started.
	 */
	public boolean onShareTargetSelected();

}
