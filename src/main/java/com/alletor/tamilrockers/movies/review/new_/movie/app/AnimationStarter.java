/*
 * Runnable that SlideBanner posts with a delay to start an animation on a weakly held view; if the
 * view has been collected, the animation is null or the view is GONE by run time, nothing starts.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable
{
  private final WeakReference viewRef;
  private final Animation animation;
  public AnimationStarter(View view, Animation animation)
  {
    this.viewRef = new WeakReference(view);
    this.animation = animation;
  }

  public final void run()
  {
    View view = (View)this.viewRef.get();
    if ((view != null) && (this.animation != null) && (view.getVisibility() != View.GONE))
      view.startAnimation(this.animation);
  }
}
