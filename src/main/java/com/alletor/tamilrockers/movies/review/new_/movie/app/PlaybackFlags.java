/*
 * Global mutable static ints, plus an availability check that always returns false.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public final class PlaybackFlags {
	public static int mode = 0;
	public static int state = 0;
	
    public static boolean isAvailable() { return false; }
    
}
