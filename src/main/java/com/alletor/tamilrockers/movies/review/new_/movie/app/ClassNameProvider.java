/*
 * Contract for supplying an array of class names, given a Context.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;

public interface ClassNameProvider
{
  public String[] getClassNamesArray(Context context);
}
