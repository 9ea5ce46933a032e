/*
 * Receives a loaded drawable; the deliver tasks call it on the thread of the loader's Handler.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.drawable.Drawable;

public interface DrawableCallback
{
  public void onDrawableLoaded(Drawable drawable);
}
