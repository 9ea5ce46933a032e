package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an address in a browser; ActivityNotFoundException, when no app can open it, reaches the
 * caller.
 */
final class BrowserLauncher {

	private BrowserLauncher() {
	}

	static void launch(Context context, String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity context needs NEW_TASK, or Android throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
