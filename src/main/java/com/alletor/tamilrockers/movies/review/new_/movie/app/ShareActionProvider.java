package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * Share item of the detail menus: a submenu of the apps that take the share intent, the ones chosen
 * most (and most lately) first. Choices are kept in the history file given by
 * setShareHistoryFileName.
 */
public class ShareActionProvider extends ActionProvider {

	final Context context;
	String historyFileName;
	OnShareTargetSelectedListener shareTargetSelectedListener;
	/**
	 * One listener serves every submenu item; the item id tells which target was picked.
	 */
	private final ShareItemClickListener itemClickListener = new ShareItemClickListener(this, (byte) 0);
	private final ShareChoiceListener choiceListener = new ShareChoiceListener(this, (byte) 0);

	public ShareActionProvider(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Sets the name of the history file.
	 */
	public void setShareHistoryFileName(String historyFileName) {
		this.historyFileName = historyFileName;
	}

	/**
	 * Sets the intent whose targets the submenu lists.
	 */
	public void setShareIntent(Intent intent) {
		// The model is looked up by historyFileName, so call setShareHistoryFileName before this.
		final ActivityChooserModel model = ActivityChooserModel.getInstance(context, historyFileName);
		model.setOnChooseActivityListener(choiceListener);
		model.setIntent(intent);
	}

	@Override
	public View onCreateActionView() {
		// no own view: the item shows as a plain menu item with a submenu
		return null;
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		// Cleared first, because the submenu is rebuilt each time it opens.
		subMenu.clear();
		final ActivityChooserModel model = ActivityChooserModel.getInstance(context, historyFileName);
		final PackageManager packageManager = context.getPackageManager();
		final int count = model.getActivityCount();
		for (int i = 0; i < count; i++) {
			final ResolveInfo activity = model.getActivity(i);
			// Item id and order are the model's index, so a click can be mapped back through
			// getActivity(id).
			subMenu.add(0, i, i, activity.loadLabel(packageManager))
					.setIcon(activity.loadIcon(packageManager))
					.setOnMenuItemClickListener(itemClickListener);
		}
	}
}
