/*
 * Interface with no members; implementing it only tags a type.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public interface Marker {
}
