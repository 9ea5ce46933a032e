/*
 * Animation listener that sets the given panel to GONE once its animation ends and ignores start
 * and repeat events; it holds the panel by a strong reference.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideListener implements Animation.AnimationListener {
  final SlidingPanel panel;

  PanelHideListener(SlidingPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    panel.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
