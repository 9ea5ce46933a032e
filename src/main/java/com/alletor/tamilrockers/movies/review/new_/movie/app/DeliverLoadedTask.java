/*
 * Posted to the loader's handler after LoadWorker reads a drawable; it passes that drawable to the
 * request's callback unless the callback is null.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.drawable.Drawable;

final class DeliverLoadedTask
  implements Runnable
{
  final Drawable drawable;
  final LoadWorker worker;
  final LoadRequest request;

  DeliverLoadedTask(LoadWorker worker, LoadRequest request, Drawable drawable)
  {
    this.worker = worker;
    this.request = request;
    this.drawable = drawable;
  }

  public final void run()
  {
    if (this.request.callback != null)
      this.request.callback.onDrawableLoaded(this.drawable);
  }
}
