/*
 * Empty class with no members or behaviour of its own.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public final class EmptyPlaceholder
{
}
