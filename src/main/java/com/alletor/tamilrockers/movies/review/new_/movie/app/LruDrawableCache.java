/*
 * Implements DrawableCache over a Picasso LruCache of bitmaps. putDrawable stores a
 * BitmapDrawable's own bitmap, or renders any other drawable into a new ARGB_8888 bitmap.
 * getDrawable wraps the cached bitmap in a new BitmapDrawable using the resources of the weakly
 * held context. hasDrawable checks only the bitmap cache, so it can be true while getDrawable
 * returns null after the context has been collected.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

/**
 * Stores drawables as bitmaps in a Picasso LruCache keyed by the decimal string of the index, for
 * example 7 becomes "7".
 */
public final class LruDrawableCache
  implements DrawableCache
{
  private final LruCache cache;
  private WeakReference contextRef = null;

  public LruDrawableCache(Context context)
  {
    this.cache = new LruCache(context);
    this.contextRef = new WeakReference(context);
  }

  public final Drawable getDrawable(int index)
  {
    Resources resources = null;
    Bitmap bitmap = this.cache.get(Integer.toString(index));
    Context context;
    if (this.contextRef != null)
    {
      context = (Context)this.contextRef.get();
      if (context != null)
        resources = context.getResources();
    }
    if ((bitmap != null) && (resources != null))
      return new BitmapDrawable(resources, bitmap);
    return null;
  }

  public final boolean hasDrawable(int index)
  {
    return this.cache.get(Integer.toString(index)) != null;
  }

  public final void putDrawable(int index, Drawable drawable)
  {
    Bitmap bitmap;
    int height = 1;
    if ((drawable instanceof BitmapDrawable))
    {
      bitmap = ((BitmapDrawable)drawable).getBitmap();
    }
    else
    {
      // render other drawables into a bitmap of at least 1x1
      int width = drawable.getIntrinsicWidth();
      // Non-positive intrinsic sizes are clamped to 1, so a drawable reporting -1 by -1 is
      // rendered into a 1x1 bitmap.
      if (width <= 0)
        width = 1;
      int intrinsicHeight = drawable.getIntrinsicHeight();
      if (intrinsicHeight > 0)
        height = intrinsicHeight;
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // The bounds must match the bitmap so the drawable fills exactly the new canvas.
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }
    if (bitmap != null)
      this.cache.set(Integer.toString(index), bitmap);
  }
}
