/*
 * One load request, pairing the drawable index to fetch with the callback to notify, and tied to
 * its loader.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

final class LoadRequest
{
  public DrawableCallback callback;
  public int index;
  final DrawableLoader loader;

  private LoadRequest(DrawableLoader loader)
  {
    this.loader = loader;
  }

  LoadRequest(DrawableLoader loader, byte marker)
  {
    this(loader);
  }
}
