/*
 * No-op SlideBanner: isShowable, fillView and show all return false and getLayoutId returns 0, so
 * it puts nothing into any container it is given.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner that never shows anything.
 */
public final class NullPromoProviderB extends SlideBanner {
  
  @Override
  protected final boolean isShowable() {
    return false;
  }

  @Override
  protected final boolean fillView(Activity activity, View view) {
    return false;
  }
  
  @Override
  public final boolean show(Activity activity, ViewGroup container, AdStyle style) {
    return false;
  }

  @Override
  protected final int getLayoutId() {
    return 0;
  }
}
