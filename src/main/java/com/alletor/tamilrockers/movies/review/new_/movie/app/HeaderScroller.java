/*
 * Animates a PullToRefreshBase header from fromY to toY over about 190 ms by reposting itself on
 * the handler every 16 ms with accelerate-decelerate easing. The first run only records the start
 * time, and stop() cancels any pending frame.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
	final PullToRefreshBase target;
	
	private boolean continuing;
	private long startTime;
	private int currentY;
	private final int fromY;
	private final int toY;
	private final Handler handler;
	private final Interpolator interpolator;

	public HeaderScroller(PullToRefreshBase target, Handler handler, int fromY, int toY) {
		this.target = target;
		this.continuing = true;
		this.startTime = -1L;
		this.currentY = -1;
		this.handler = handler;
		this.fromY = fromY;
		this.toY = toY;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public final void stop() {
		continuing = false;
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {
		if (startTime == -1L) {
			startTime = System.currentTimeMillis();
		} else {
			// Elapsed time is scaled to 0..1000 and clamped; for example, 95 ms gives 500, easing
			// 0.5, so going from 100 to 0 gives a delta of 50 and currentY 50.
			long normalizedTime = 1000L * (System.currentTimeMillis() - startTime) / 190L;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);
			float distance = fromY - toY;
			int deltaY = Math.round(distance * interpolator.getInterpolation(normalizedTime / 1000.0F));
			currentY = (fromY - deltaY);
			target.setHeaderScroll(currentY);
		}
		// From 190 ms on the easing reaches 1, currentY equals toY and reposting stops; stop()
		// ends it early.
		if (continuing && toY != currentY)
			handler.postDelayed(this, 16L);
	}
}
