package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Pull-to-refresh list: an InternalListView whose one header row is the refresh header, so the
 * list's adapter is a HeaderViewListAdapter and feed rows start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase {
	private final InternalListView listView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new InternalListView(this, context, null);
		// Not selectable, so a tap on the header is not an item click.
		listView.addHeaderView(header, null, false);
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public final ListView getRefreshableView() {
		return listView;
	}

	public final void setEmptyView(View emptyView) {
		listView.setEmptyViewInternal(emptyView);
	}

	@Override
	protected final boolean isReadyForPull() {
		final View first = listView.getChildAt(0);
		// An empty list counts as at its top; a first row partly scrolled off (top below 0) does
		// not.
		return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}
}
