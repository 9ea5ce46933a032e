/*
 * Serves item images as read-only file descriptors. openFile reads the item row whose id ends the
 * uri and picks an address from it. It fills a cache file named by a hash of that address and
 * opens that file. Every other provider operation returns null or zero.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Opens the image of an item, CONTENT_URI/<item id>: its thumb address, else its media_link. The
 * image is downloaded once into the cache directory, named after its address, and read from
 * there.
 */
public class ThumbnailProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.alletor.tamilrockers.movies.review.new_.movie.app.thumbnails/thumbnails");

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		String address = null;
		// ContentUris.parseId takes the last path segment as the row id, and only the thumb and
		// media_link columns are read.
		final Cursor cursor = FeedDatabase.get(getContext()).getReadableDatabase().query("items",
				new String[] { "thumb", "media_link" }, "_id=?",
				new String[] { String.valueOf(ContentUris.parseId(uri)) }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				address = cursor.getString(0);
				// An empty thumb counts as missing as well as a null one, so a row with thumb ""
				// falls back to its media_link.
				if (address == null || address.equals("")) {
					address = cursor.getString(1);
				}
			}
		} finally {
			cursor.close();
		}
		if (address == null || address.equals("")) {
			throw new FileNotFoundException("no image for " + uri);
		}

		// The name depends only on the address, so items with the same image address share one
		// cached file.
		final File file = new File(getContext().getCacheDir(), "thumb_" + Integer.toHexString(address.hashCode()));
		// An existing file is opened as it is, with no network access, which is how the test reads
		// the image after its server stops.
		if (!file.exists()) {
			try {
				final InputStream in = new URL(address).openStream();
				final OutputStream out = new FileOutputStream(file);
				try {
					final byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					// Both streams are closed even when a read or write throws, and the catch
					// below then removes the partial file.
					out.close();
					in.close();
				}
			} catch (IOException e) {
				// a broken download is not kept as the image
				file.delete();
				// openFile may only throw FileNotFoundException, so the IOException is rethrown as
				// one with its address and cause in the message.
				throw new FileNotFoundException(address + ": " + e);
			}
		}
		// The file is always opened read-only, whatever the mode argument asks for.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * Only openFile does any work in this provider.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
