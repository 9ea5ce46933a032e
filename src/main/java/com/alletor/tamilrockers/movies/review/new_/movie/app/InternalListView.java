/*
 * ListView for PullToRefreshListView in which public setEmptyView calls go to the owner, while
 * setEmptyViewInternal reaches ListView's own empty-view handling. getContextMenuInfo is made
 * public.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InternalListView extends ListView implements EmptyViewSupport {
	final PullToRefreshListView owner;

	public InternalListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

    @Override
	public final void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}

    @Override
	public final void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
