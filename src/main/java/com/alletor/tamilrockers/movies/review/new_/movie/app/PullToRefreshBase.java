package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a scrolling view with a pull-to-refresh header. A downward pull while the view is at its
 * top grows the header by half the pull; released past the header's height, the header shows the
 * refreshing state and the listener's onRefresh() is called. Either way the header slides back.
 */
public abstract class PullToRefreshBase extends FrameLayout {
	/**
	 * Visible to subclasses so they can place it, as the list does with its header row.
	 */
	final LinearLayout header;
	private final TextView headerText;
	private final ProgressBar headerProgress;
	/**
	 * Created on the constructing thread, so the scroller's steps run there too.
	 */
	private final Handler handler = new Handler();
	private OnRefreshListener listener;
	private HeaderScroller scroller;
	private boolean refreshing;
	private boolean pulling;
	private float downY;
	/**
	 * The header's current top padding in pixels; 0 means closed.
	 */
	private int headerScroll;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		header.addView(headerProgress);
		headerText = new TextView(context);
		// 12dp in pixels: at density 2.0 this is 24px.
		final int padding = Math.round(12 * getResources().getDisplayMetrics().density);
		headerText.setPadding(padding, padding, padding, padding);
		headerText.setText(R.string.pull_to_refresh);
		header.addView(headerText);
	}

	/**
	 * Whether the scrolling view shows its top, so a downward move is a pull.
	 */
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * The refresh has finished: the header shows "Pull to refresh" again.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerText.setText(R.string.pull_to_refresh);
	}

	/**
	 * Shows the refreshing state without a pull.
	 */
	public final void setRefreshing() {
		refreshing = true;
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.loading);
	}

	public final void setHeaderScroll(int y) {
		headerScroll = y;
		// The header grows through its top padding rather than by scrolling.
		header.setPadding(0, y, 0, 0);
	}

	/**
	 * Follows a gesture: a move down past the touch slop while the view is at its top starts a pull.
	 */
	private boolean followPull(MotionEvent event) {
		// ACTION_DOWN starts over; a pull never starts while refreshing or while one is already
		// running.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && !pulling
				&& event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& isReadyForPull()) {
			pulling = true;
			// A new pull takes over from a header that is still sliding back.
			if (scroller != null) {
				scroller.stop();
			}
		}
		return pulling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true once a pull starts takes the rest of the gesture away from the child
		// view.
		return followPull(event);
	}

	/**
	 * Gets the gesture once a pull has started, or all of it when no child takes the touch down.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!followPull(event)) {
			// Claiming ACTION_DOWN keeps the gesture coming here when no child took it.
			return event.getAction() == MotionEvent.ACTION_DOWN;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Half the finger travel, never negative: a 300px pull gives 150px of padding.
			setHeaderScroll(Math.max(0, Math.round((event.getY() - downY) / 2)));
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			// A cancel never refreshes; only a release with the padding past the header text's
			// height does.
			if (event.getAction() == MotionEvent.ACTION_UP && headerScroll > headerText.getHeight()) {
				setRefreshing();
				if (listener != null) {
					listener.onRefresh();
				}
			}
			// Kept in a field so that the next pull can stop it.
			scroller = new HeaderScroller(this, handler, headerScroll, 0);
			handler.post(scroller);
		}
		return true;
	}
}
