/*
 * Index-keyed drawable store; LoadWorker checks hasDrawable and getDrawable before loading and
 * calls putDrawable after a load.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.drawable.Drawable;

public interface DrawableCache
{
  public Drawable getDrawable(int index);

  public boolean hasDrawable(int index);

  public void putDrawable(int index, Drawable drawable);
}
