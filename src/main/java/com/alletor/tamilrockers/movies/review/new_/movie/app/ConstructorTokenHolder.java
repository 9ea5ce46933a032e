/*
 * Holds one shared ConstructorToken, created when this class is initialised.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class ConstructorTokenHolder
{
  public static final ConstructorToken instance = new ConstructorToken((byte) 0);
}
