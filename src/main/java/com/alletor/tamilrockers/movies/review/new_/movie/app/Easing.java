/*
 * Cubic ease-out from 0 to change. For example, with duration 10 and change 100, elapsed 0 gives
 * 0, elapsed 5 gives 87.5 and elapsed 10 gives 100.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

public final class Easing
{
  public static float easeOutCubic(float elapsed, float change, float duration)
  {
    float progress = elapsed / duration - 1.0F;
    return (progress * (progress * progress) + 1.0F) * change + 0.0F;
  }
}
