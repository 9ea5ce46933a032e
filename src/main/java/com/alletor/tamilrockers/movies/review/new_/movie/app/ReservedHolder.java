/*
 * Final class with no fields or methods declared.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public final class ReservedHolder {
}
