/*
 * SlideBanner that shows nothing: show is overridden to return false at once without touching the
 * parent, and the hooks report no layout and nothing showable.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullSlideBanner extends SlideBanner
{
  protected final int getLayoutId()
  {
    return 0;
  }

  protected final boolean isShowable()
  {
    return false;
  }

  protected final boolean fillView(Activity activity, View view)
  {
    return false;
  }

  public final boolean show(Activity activity, ViewGroup view, AdStyle style)
  {
    return false;
  }
}
