package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * How a banner leaves the screen: not at all, sliding down or sliding up.
 */
public enum AdStyle {
	/**
	 * The constants' order fixes their ordinals: NONE 0, DOWN 1, UP 2.
	 */
	NONE, DOWN, UP
}
