package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;

/**
 * Supplies class names for a given context.
 */
public abstract interface ClassNameProvider
{
  public abstract String[] getClassNamesArray(Context paramContext);
}
