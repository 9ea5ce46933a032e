/*
 * Runs the app once the way a launcher would and prints what its first screen shows. It serves the
 * files under stubs/feeds on port 8765, resolves the launcher activity through the package
 * manager, and runs each started RssService intent by hand until the list has feed rows. Each
 * row's three texts are printed. The window is then laid out at 480 by 800 and drawn into a PNG
 * under target. The server is stopped in finally, so a failing step does not leave the port bound.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: serves the sample feeds, starts the launcher screen as the phone would, runs the
 * services it starts, prints the rows the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		FeedServer server = new FeedServer(8765, new File("stubs/feeds"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			// Takes the first activity matching the launcher intent in this package; the call
			// throws if none matches.
			ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
			Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
			ListView list = ((RSSActivityBase) activity).getListView();
			// Stops once the list holds more than its single header row. At most 100 rounds with
			// 100 ms sleeps gives the feeds about ten seconds.
			for (int i = 0; i < 100 && list.getAdapter().getCount() <= 1; i++) {
				Intent service = shadowOf(app).getNextStartedService();
				if (service != null) {
					// The service is created, run on this thread and then destroyed, the way it
					// would be after handling one intent.
					RssService rss = Robolectric.buildService(RssService.class, service).create().get();
					rss.onHandleIntent(service);
					rss.onDestroy();
				}
				// Delivers what the service posted, so the screen can reload its list before the
				// count is checked again.
				shadowOf(activity.getMainLooper()).idle();
				Thread.sleep(100);
			}
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				TextView title = row.findViewById(R.id.viewType);
				// Rows without a viewType text, such as the header, are skipped.
				if (title != null) {
					System.out.println(title.getText() + " | " + ((TextView) row.findViewById(R.id.artist_mixes_list)).getText()
							+ " | " + ((TextView) row.findViewById(R.id.viewTypeDescription)).getText());
				}
			}
			View root = activity.getWindow().getDecorView();
			// Measured and laid out at exactly the bitmap's size, so the whole window is drawn
			// into the 480 by 800 image.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screen written to target/screen.png");
		} finally {
			server.stop();
		}
	}
}
