/*
 * Callback that puts a loaded drawable into an ImageView held by a soft reference, but only while
 * the view's tag still equals the Integer given here. It then clears the tag, so a repeat delivery
 * is ignored, and a view reused for another request is left alone.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class TaggedImageTarget
  implements DrawableCallback
{
  private final SoftReference viewRef;
  private final int tag;

  public TaggedImageTarget(ImageView imageView, int tag)
  {
    this.viewRef = new SoftReference(imageView);
    this.tag = tag;
  }

  public final void onDrawableLoaded(Drawable drawable)
  {
    ImageView view = (ImageView)this.viewRef.get();
    if (view != null)
    {
      Object object = view.getTag();
      // only deliver if the view still waits for this request
      if ((object != null) && (object instanceof Integer) && (((Integer)object).intValue() == this.tag))
      {
        view.setTag(null);
        view.setImageDrawable(drawable);
      }
    }
  }
}
