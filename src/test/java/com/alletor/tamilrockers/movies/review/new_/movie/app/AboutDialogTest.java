/*
 * Robolectric tests of the About dialog through RssFeedActivity. The first test starts the screen
 * twice and expects the dialog only the first time, because the flag stored in the default
 * preferences by the first start carries over to the second. The second test opens the dialog from
 * the menu and checks its texts and which sections are visible.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The About dialog: shown once on the first start, and from the shared menu's About item.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

	@Test
	public void firstStartShowsAboutDialogAndNextStartDoesNot() {
		// setup drives the activity through create, start and resume, which runs the first-start
		// check.
		ActivityController<RssFeedActivity> first = Robolectric.buildActivity(RssFeedActivity.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// The title is read through the AlertDialog shadow, since the dialog exposes no title view
		// of its own to the test.
		assertEquals("About Movie Reviews", shadowOf((AlertDialog) dialog).getTitle().toString());
		dialog.dismiss();
		first.pause().stop().destroy();

		// reset forgets dialogs seen so far, so a null latest dialog after the second start means
		// that start showed none.
		ShadowDialog.reset();
		Robolectric.buildActivity(RssFeedActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aboutMenuItemShowsVersionDeveloperBuildYearAndCreditsOnly() {
		RssFeedActivity activity = Robolectric.buildActivity(RssFeedActivity.class).setup().get();
		// The first-start dialog is dismissed and forgotten, so the dialog found after the click
		// can only come from the menu item.
		ShadowDialog.getLatestDialog().dismiss();
		ShadowDialog.reset();

		shadowOf(activity).clickMenuItem(R.id.menu_about);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// These expected strings come from the app's resources and build values, so they must
		// change together with them.
		assertEquals("Version 4.6.2", text(dialog, R.id.textVersion));
		assertEquals("Developed by Sample Studio", text(dialog, R.id.textDeveloper));
		assertEquals("Build 4.6.2/336", text(dialog, R.id.textBuild));
		assertEquals("© 2016", text(dialog, R.id.textYear));
		// Credits is the only section checked as visible, and the loop below requires each listed
		// section to be GONE.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutCredits).getVisibility());
		for (int id : new int[] { R.id.textThanks, R.id.layoutHelpLicense, R.id.layoutHelpDonate,
				R.id.textPrivacy, R.id.option }) {
			assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
		}
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
