/*
 * Binds feed cursor rows to list item views, caching each row's views in a ViewHolder stored as
 * the view tag. Thumbnails are looked up by row id in ThumbnailProvider: a soft-referenced bitmap
 * cache keyed by the URI string is checked first, and otherwise a ThumbnailLoadTask is started and
 * stored in the ImageView tag so that a recycled row ignores late results. onContentChanged notes
 * the id of the topmost visible row before the cursor refreshes and scrolls back so that row keeps
 * its place.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedCursorAdapter extends CursorAdapter {
	
	protected final LayoutInflater inflater;
	protected Context context;
	protected int layoutRes;
	protected ListView listView;
	protected boolean hasHeader;
	
	/**
	 * Column indexes are resolved once from the constructor's cursor, and getColumnIndexOrThrow
	 * fails there if a column is missing; any later cursor must use the same column layout.
	 */
	protected int idColumn;
	protected int titleColumn;
	protected int summaryColumn;
	protected int linkColumn;
	protected int contentColumn;
	protected int pubDateColumn;
	protected int thumbColumn;
	protected int mediaLinkColumn;
	
	protected int titleViewId;
	protected int summaryViewId;
	protected int dateViewId;
	protected int thumbViewId;
	
	/**
	 * When true, a non-empty media_link counts as a thumbnail source before the thumb column is
	 * checked.
	 */
	protected boolean loadThumbs;
	/**
	 * Only the five-argument constructor turns this on and sets thumbViewId.
	 */
	protected boolean showThumbnails;
	protected boolean hideDate;
	
	/**
	 * Zero means the layout's own size is kept; both values must be non-zero for newView to
	 * override it.
	 */
	protected int thumbWidth;
	protected int thumbHeight;
	protected int thumbGravity;
	
	protected static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);
	
	/**
	 * Static, so it is shared by every adapter; soft references let the system reclaim bitmaps,
	 * and entries whose bitmap was cleared are removed when found during bind. 15 is only the
	 * initial capacity.
	 */
	protected static final ConcurrentHashMap bitmapCache = new ConcurrentHashMap(15);
	static Html.ImageGetter imageGetter = new EmptyImageGetter();
	
	public FeedCursorAdapter(Context context, Cursor cursor, ListView listView, int layoutId) {
		super(context, cursor, true);
		this.loadThumbs = false;
		this.showThumbnails = false;
		this.thumbWidth = 0;
		this.thumbHeight = 0;
		this.thumbGravity = Gravity.CENTER;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutId;
		this.idColumn = cursor.getColumnIndexOrThrow("_id");
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
		this.titleViewId = R.id.viewType;
		this.summaryViewId = R.id.artist_mixes_list;
		this.dateViewId = R.id.viewTypeDescription;
		this.listView = listView;
		this.hasHeader = false;
		this.hideDate = false;
	}
	
	/**
	 * The byte argument only picks this thumbnail-enabled constructor; its value is unused.
	 */
	public FeedCursorAdapter(Context context, Cursor cursor, ListView listView, int layoutId, byte unused) {
		super(context, cursor, true);
		this.loadThumbs = false;
		this.showThumbnails = false;
		this.thumbWidth = 0;
		this.thumbHeight = 0;
		this.thumbGravity = Gravity.CENTER;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutId;
		this.idColumn = cursor.getColumnIndexOrThrow("_id");
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
		this.titleViewId = R.id.viewType;
		this.summaryViewId = R.id.artist_mixes_list;
		this.dateViewId = R.id.viewTypeDescription;
		this.thumbViewId = R.id.videoTitle;
		this.showThumbnails = true;
		this.listView = listView;
		this.hasHeader = false;
		this.hideDate = false;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (view != null 
				&& cursor != null) {
			ViewHolder holder = (ViewHolder)view.getTag();
			if (holder != null) {
				// Remembered so onContentChanged can tell which item was on top.
				holder.itemId = cursor.getInt(this.idColumn);
				
				if (showThumbnails 
						&& holder.thumbView != null) {
					ImageView imageView = holder.thumbView;
					if (imageView != null 
							&& cursor != null) {
						// Clearing the tag first means a task still running for this recycled view
						// no longer matches and will not overwrite the row.
						imageView.setTag(null);
						try {
							// The provider URI carries only the row id; for example, id 42 becomes
							// CONTENT_URI/42, and this string is also the cache key.
							Uri u = ContentUris.withAppendedId(ThumbnailProvider.CONTENT_URI, cursor.getInt(this.idColumn));
							if (u != null) {
								boolean isLocalThumb = false;
								String uris = u.toString();
								Bitmap bitmap = null;
								SoftReference cached = (SoftReference)bitmapCache.get(uris);
								if (cached != null) {
									bitmap = (Bitmap)cached.get();
									if (bitmap != null) {
										isLocalThumb = true;
									} else {
										bitmapCache.remove(uris);
									}
								}
								if (isLocalThumb && bitmap != null) {
									imageView.setImageBitmap(bitmap);
									imageView.setTag(null);
								} else {
									String urlString = null;
									// The URL read here only decides whether to load at all; the
									// task itself gets the provider URI.
									if (loadThumbs) {
										urlString = cursor.getString(mediaLinkColumn);
										if (urlString == null || (urlString != null && urlString.equals(""))) {
											urlString = cursor.getString(thumbColumn);
										}
									} else {
										urlString = cursor.getString(thumbColumn);
									}
									if (urlString != null && !urlString.equals("")) {
										// Clears the previous row's bitmap so it is not shown
										// while the new one loads.
										imageView.setImageBitmap(null);
										ThumbnailLoadTask task = new ThumbnailLoadTask(this, imageView);
										imageView.setTag(task);
										task.execute(new Uri[]{u});
									} else {
										imageView.setImageResource(R.drawable.placeholder_music);
									}
								}
							}
						} catch (Exception ex) {
						}
					}
				}
				
				if (holder.titleView != null) {
					String title = cursor.getString(this.titleColumn);
					if (title != null) {
						// Title markup is rendered as HTML, with every image replaced by the
						// transparent placeholder.
						holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
					} else {
						holder.titleView.setText("");
					}
				}
				
				if (holder.summaryView != null) {
					String summary = cursor.getString(this.summaryColumn);
					if (summary != null) {
						String title = cursor.getString(this.titleColumn);
						// A summary equal to the title or empty is hidden; otherwise leading
						// whitespace is stripped, so "  Hello" shows as "Hello".
						if (summary.equals(title) 
								|| summary.equals("")) {
							holder.summaryView.setVisibility(View.GONE);
						} else {
							summary = summary.replaceAll("^\\s+", "");
							holder.summaryView.setText(summary);
							if (holder.summaryView.getVisibility() != View.VISIBLE) {
								holder.summaryView.setVisibility(View.VISIBLE);
							}
						}
					} else {
						holder.summaryView.setVisibility(View.GONE);
					}
				}
				
				if (holder.dateView != null) {
					String pubDate = cursor.getString(this.pubDateColumn);
					if (pubDate != null 
							&& !pubDate.equals("")) {
						// Shown relative to the current time by DateFormatter; a missing or
						// unparseable date leaves empty text.
						Date published = DateFormatter.parse(pubDate);
						Date now = new Date();
						if (published != null) {
							String dateString = DateFormatter.format(published, now);
							holder.dateView.setText(dateString);
							holder.dateView.setVisibility(View.VISIBLE);
						} else {
							holder.dateView.setText("");
						}
					} else {
						holder.dateView.setText("");
					}
				}
			}
		}
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(layoutRes, parent, false);
		if (view != null) {
			ViewHolder aViewHolder = new ViewHolder();
			aViewHolder.titleView = (TextView)view.findViewById(titleViewId);
			aViewHolder.summaryView = (TextView)view.findViewById(summaryViewId);
			aViewHolder.dateView = (TextView)view.findViewById(dateViewId);
			// Nulling dateView as well as hiding it makes bindView skip the date for this row.
			if (hideDate) {
				if (aViewHolder.dateView != null) {
					aViewHolder.dateView.setVisibility(View.GONE);
				}
				aViewHolder.dateView = null;
			}
			if (showThumbnails) {
				aViewHolder.thumbView = (ImageView)view.findViewById(thumbViewId);
			} else {
				aViewHolder.thumbView = null;
			}
			// Both the thumbnail and the centerText view get the same fixed size, centred in
			// FrameLayout parameters.
			if (thumbWidth != 0 
					&& thumbHeight != 0 
					&& aViewHolder.thumbView != null) {
				aViewHolder.thumbView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight,
						Gravity.CENTER));
				ImageView frameView = (ImageView)view.findViewById(R.id.centerText);
				if (frameView != null) {
					frameView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight,
							Gravity.CENTER));
				}
				
			}
			view.setTag(aViewHolder);
		}
		return view;
	}

	@Override
	protected final void onContentChanged() {
		// position becomes the cursor row index of the first visible item; for example, first
		// visible 3 with a header gives row 2.
		int position = -1;
		int topId = -1;
		if (listView != null) {
			position = listView.getFirstVisiblePosition();
			if (hasHeader) {
				position--;
			}
			if (position >= 0) {
				View topView = listView.getChildAt(0);
				if (topView != null) {
					ViewHolder holder = (ViewHolder)topView.getTag();
					if (holder != null) {
						topId = holder.itemId;
					}
				}
			}
		}
		// The super call refreshes the cursor (auto-requery was enabled in the constructor), so
		// the old top item's row may have moved.
		super.onContentChanged();
		// keep the previously topmost item in place after the data changed
		if (topId != -1 && listView != null) {
			Cursor c = getCursor();
			if (c != null 
					&& !c.isClosed() 
					&& c.moveToFirst()) {
				int pos = -1;
				do {
					pos += 1;
					int id = c.getInt(idColumn);
					if (id == topId) {
						if (pos != position) {
							// Example: the item was at row 2 with first visible 3 and is now at
							// row 5, so newPos = 5 - 2 + 3 = 6, restored at the same top offset.
							int newPos = pos - position;
							newPos += listView.getFirstVisiblePosition();
							View childAtPosition = listView.getChildAt(0);
							int top = 0;
							if (childAtPosition != null) {
								top = childAtPosition.getTop();
							}
							listView.setSelectionFromTop(newPos, top);
						}
						break;
					}
				} while (c.moveToNext());
			}
		}
	}

}
