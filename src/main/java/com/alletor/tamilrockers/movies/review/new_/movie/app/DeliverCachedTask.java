/*
 * Posted to the loader's handler for an index that is already cached; at run time it reads the
 * cache again and passes the drawable to the callback, skipping delivery when the callback is null
 * or the drawable is missing.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.drawable.Drawable;

final class DeliverCachedTask
  implements Runnable
{
  final LoadWorker worker;
  final LoadRequest request;

  DeliverCachedTask(LoadWorker worker, LoadRequest request)
  {
    this.worker = worker;
    this.request = request;
  }

  public final void run()
  {
      if (this.request.callback != null) {
          Drawable drawable = this.worker.loader.cache.getDrawable(this.request.index);
          if (drawable != null) {
              this.request.callback.onDrawableLoaded(drawable);
          }
      }
  }
}
