/*
 * Decodes a thumbnail bitmap from a content URI on AsyncTask's background thread and stores it in
 * FeedCursorAdapter.bitmapCache. The result is applied only if the ImageView's tag is still this
 * task. The view is held weakly, so a discarded row can be collected while loading.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask {
	final FeedCursorAdapter adapter;
	
	private final WeakReference imageViewRef;
	private Uri uri;
	
	public ThumbnailLoadTask(FeedCursorAdapter feedCursorAdapter, ImageView imageView) {
		this.adapter = feedCursorAdapter;
		this.imageViewRef = new WeakReference(imageView);
	}

	private Bitmap loadBitmap(Uri[] uris) {
		// Only the first URI is used; it is kept for the cache key in onPostExecute.
		this.uri = uris[0];
		Bitmap b = null;
		try {
			InputStream is = adapter.context.getContentResolver().openInputStream(uri);
			BufferedInputStream bis = new BufferedInputStream(is, 4096);
			b = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (Exception ex) {
		}
		return b;
	}

	@Override
	protected final Object doInBackground(Object[] uris) {
		return loadBitmap((Uri[]) uris);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Bitmap b = (Bitmap)obj;
		if (b != null) {
			// Failures are not cached, so the next bind of the row tries again.
			FeedCursorAdapter.bitmapCache.put(uri.toString(), new SoftReference(b));
		}
		if (imageViewRef != null) {
			ImageView imageView = (ImageView)imageViewRef.get();
			if (imageView != null) {
				ThumbnailLoadTask task = (ThumbnailLoadTask)imageView.getTag();
				// A different or null tag means the view was rebound after this task started, so
				// the result is dropped for that view.
				if (this == task) {
					if (b != null) {
						imageView.setImageBitmap(b);
					} else {
						imageView.setImageResource(R.drawable.placeholder_music);
					}
					imageView.setTag(null);
				}
			}
		}
	}

}
