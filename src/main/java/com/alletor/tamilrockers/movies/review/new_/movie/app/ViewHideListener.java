/*
 * Animation listener that hides a view with GONE when the animation ends. It holds the view only
 * weakly, so it doesn't keep the view alive; if the view has been collected, nothing happens.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHideListener implements Animation.AnimationListener {

	final int hiddenVisibility;
	final WeakReference viewRef;

	public ViewHideListener(View view) {
		viewRef = new WeakReference(view);
		this.hiddenVisibility = View.GONE;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		View view = (View) viewRef.get();
		if (view != null) {
			view.setVisibility(hiddenVisibility);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
