package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.drawable.Drawable;

/**
 * Drawable cache keyed by integer index.
 */
public abstract interface DrawableCache
{
  public abstract Drawable getDrawable(int paramInt);

  public abstract boolean hasDrawable(int paramInt);

  public abstract void putDrawable(int paramInt, Drawable paramDrawable);
}
