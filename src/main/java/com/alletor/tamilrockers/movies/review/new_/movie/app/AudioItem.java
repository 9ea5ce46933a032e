package com.alletor.tamilrockers.movies.review.new_.movie.app;

/**
 * An audio item as AudioItemCreator makes it, with no fields restored.
 */
final class AudioItem {

	/**
	 * The byte argument is ignored.
	 */
	AudioItem(byte unused) {
	}
}
