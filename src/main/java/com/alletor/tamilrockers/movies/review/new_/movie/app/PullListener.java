/*
 * Adds no members beyond those of ClassNameProvider.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public interface PullListener extends ClassNameProvider {
}
