/*
 * Menu click listener that asks the ActivityChooserModel, for the owner's history file, to choose
 * the activity matching the item id. It starts that activity if an intent comes back and always
 * consumes the click.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {

	final ShareActionProvider owner;

	private ShareItemClickListener(ShareActionProvider f) {
		owner = f;
	}

	ShareItemClickListener(ShareActionProvider f, byte unused) {
		this(f);
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		Intent launchIntent = ActivityChooserModel.getInstance(owner.context, owner.historyFileName).chooseActivity(item.getItemId());
		if (launchIntent != null) {
			owner.context.startActivity(launchIntent);
		}
		return true;
	}
}
