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
 * Stores drawables as bitmaps in a Picasso LruCache keyed by the decimal string of the id, for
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

  /**
   * Returns null if the bitmap is absent or the context has been collected, since a BitmapDrawable
   * needs Resources.
   */
  public final Drawable getDrawable(int id)
  {
    Resources localResources = null;
    Bitmap localBitmap = this.cache.get(Integer.toString(id));
    Context localContext;
    if (this.contextRef != null)
    {
      localContext = (Context)this.contextRef.get();
      if (localContext != null)
        localResources = localContext.getResources();
    }
    if ((localBitmap != null) && (localResources != null))
      return new BitmapDrawable(localResources, localBitmap);
    return null;
  }

  public final boolean hasDrawable(int resId)
  {
    // Checks only the bitmap, so it can be true while getDrawable still returns null.
    return this.cache.get(Integer.toString(resId)) != null;
  }

  public final void putDrawable(int resId, Drawable drawable)
  {
    Bitmap bitmap;
    // Default height; a zero or negative intrinsic size, as color drawables report, becomes 1.
    int i = 1;
    if ((drawable instanceof BitmapDrawable))
    {
      bitmap = ((BitmapDrawable)drawable).getBitmap();
    }
    else
    {
      // render other drawables into a bitmap of at least 1x1
      int j = drawable.getIntrinsicWidth();
      if (j <= 0)
        j = 1;
      int k = drawable.getIntrinsicHeight();
      if (k > 0)
        i = k;
      // For example, a 0 by 40 drawable renders into a 1 by 40 ARGB_8888 bitmap.
      bitmap = Bitmap.createBitmap(j, i, Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, localCanvas.getWidth(), localCanvas.getHeight());
      drawable.draw(localCanvas);
    }
    if (bitmap != null)
      this.cache.set(Integer.toString(resId), bitmap);
  }
}
