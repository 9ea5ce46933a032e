/*
 * Builds the About dialog: it inflates the about layout under the alert dialog theme, fills the
 * version, developer, build and year texts, shows some sections and hides others, logs an
 * analytics event, and returns an AlertDialog with an OK button. The optional row's visibility is
 * set at creation from AnalyticsTracker.shouldShowOptionalRow. updateOptionalRow can reapply that
 * rule later to a dialog that already exists. The version text comes from the package manager and
 * falls back to an empty string.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class DialogFactory {
	
	/**
	 * The view is inflated with the themed wrapper so its widgets take the alert dialog style.
	 * Each view lookup is null-checked, so a layout that lacks any of these ids still yields a
	 * dialog, with only that piece skipped.
	 */
	static AlertDialog createAboutDialog(final Context context) {
		final String title = context.getString(R.string.AboutDialogTitle,
				context.getString(R.string.app_name));
		final ContextThemeWrapper themeWrapper =
				new ContextThemeWrapper(context, R.style.AlertDialogTheme);
		final View view = View.inflate(themeWrapper, R.layout.about_layout, null);
		
		TextView tv = (TextView)view.findViewById(R.id.textVersion);
		if (tv != null) {
			// The version is put into an HTML template and rendered by Html.fromHtml, so markup in
			// the template shows as formatting. When the package lookup fails, an empty string is
			// inserted.
			tv.setText(Html.fromHtml(context.getString(R.string.versionTextTemplate, getApplicationVersionAsString(context))));
		}
		
		tv = (TextView)view.findViewById(R.id.textDeveloper);
		if (tv != null) {
			// The developer line is also rendered as HTML, so the bold tags in the argument show
			// as bold text, and the view is then made visible.
			tv.setText(Html.fromHtml(context.getString(R.string.developerTemplate, "<b>Sample Studio</b>")));
			tv.setVisibility(View.VISIBLE);
		}
		
		tv = (TextView)view.findViewById(R.id.textBuild);
		if (tv != null) {
			tv.setText(context.getString(R.string.buildTemplate, "4.6.2/336"));
		}
		
		tv = (TextView)view.findViewById(R.id.textYear);
		if (tv != null) {
			tv.setText(context.getString(R.string.yearTemplate, "2016"));
		}
		
		// The credits block is shown, while the thanks, license, donate and privacy sections below
		// are hidden.
		View vw = view.findViewById(R.id.layoutCredits);
		if (vw != null) {
			vw.setVisibility(View.VISIBLE);
		}
		
		vw = view.findViewById(R.id.textThanks);
		if (vw != null) {
			vw.setVisibility(View.GONE);
		}
		
		vw = view.findViewById(R.id.layoutHelpLicense);
		if (vw != null) {
			vw.setVisibility(View.GONE);
		}
		
		vw = view.findViewById(R.id.layoutHelpDonate);
		if (vw != null) {
			vw.setVisibility(View.GONE);
		}
		
		TextView tvPrivacy = (TextView)view.findViewById(R.id.textPrivacy);
		if (tvPrivacy != null) {
			tvPrivacy.setVisibility(View.GONE);
		}
		PlaybackFlags.isAvailable();
		
		vw = view.findViewById(R.id.option);
		if (vw != null) {
			// With this constant false, the row shows only when shouldShowOptionalRow returns
			// true. A false result gives GONE, so the row takes no space at all.
			final boolean separatorVisibleWhenOptionHidden = false;
			
			final boolean showOption = AnalyticsTracker.shouldShowOptionalRow(context);
			int visibility = showOption || separatorVisibleWhenOptionHidden ? View.VISIBLE : View.GONE;
			vw.setVisibility(visibility);
		}

		// The event is logged once per dialog built, whether or not the caller later shows it.
		AnalyticsTracker.trackEvent("About Dialog", "Shown");
		
		// The OK button has a null listener, so pressing it just dismisses the dialog.
		return new AlertDialog.Builder(themeWrapper)
					.setTitle(title)
					.setView(view)
					.setPositiveButton(android.R.string.ok, null)
					.setIcon(R.drawable.menu_button)
					.create();
	}
	
	/**
	 * Looks the row up among the dialog's own views. While analytics is disabled it does nothing,
	 * so the visibility set in createAboutDialog stays.
	 */
	static void updateOptionalRow(Dialog dlg) {
		if (AnalyticsTracker.isEnabled()) {
			View vw = dlg.findViewById(R.id.option);
			if (vw != null) {
				final boolean separatorVisibleWhenOptionHidden = false;
				
				final boolean showOption = AnalyticsTracker.shouldShowOptionalRow(dlg.getContext());
				int visibility = showOption || separatorVisibleWhenOptionHidden ? View.VISIBLE : View.GONE;
				vw.setVisibility(visibility);
			}
		}
	}
	
	/**
	 * Reads versionName from the PackageInfo of this app's own package. The result stays "" when
	 * NameNotFoundException is thrown or no info comes back.
	 */
	private static String getApplicationVersionAsString(Context context) {
		String result = "";
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		int flags = PackageManager.GET_META_DATA;

		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName, flags);

			if (packageInfo != null)
				result = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			;
		}
		
		return result;
	}
}
