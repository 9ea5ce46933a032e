/*
 * Instances can only come from the package-private byte constructor, which delegates to the
 * private one.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public final class ConstructorToken
{
  private ConstructorToken()
  {
  }

  ConstructorToken(byte marker)
  {
    this();
  }
}
