package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class LoadWorker
  implements Runnable
{
  final DrawableLoader loader;

  private LoadWorker(DrawableLoader loader)
  {
    this.loader = loader;
  }

  LoadWorker(DrawableLoader loader, byte marker)
  {
    this(loader);
  }

  /**
   * Drains the queue until it is empty and then returns; a new thread or run is needed for later
   * requests.
   */
  public final void run()
  {
    synchronized (this)
    {
      while (this.loader.requests.size() > 0)
      {
        LoadRequest request = (LoadRequest)this.loader.requests.remove(0);
        if (request != null)
        {
          // Needs both checks because hasDrawable can be true while getDrawable returns null
          // without a context.
          if ((this.loader.cache.hasDrawable(request.resId)) && (this.loader.cache.getDrawable(request.resId) != null))
          {
            this.loader.handler.post(new DeliverCachedTask(this, request));
            // Cached hits skip the typed array entirely.
            continue;
          }
          Context localContext;
          if (this.loader.contextRef != null)
            localContext = (Context)this.loader.contextRef.get();
          else
            localContext = null;
          TypedArray localTypedArray;
          if (this.loader.arrayRef != null)
            localTypedArray = (TypedArray)this.loader.arrayRef.get();
          else
            localTypedArray = null;
          if ((localTypedArray == null) && (localContext != null))
          {
            this.loader.reloadTypedArray(localContext.getResources());
            if (this.loader.arrayRef != null)
              localTypedArray = (TypedArray)this.loader.arrayRef.get();
          }
          // Index must be non-negative, below 16777215 and inside the array; other indices are
          // dropped with no callback.
          if ((localContext != null) && (localTypedArray != null) && (request != null) && (request.resId >= 0) && (request.resId < 16777215) && (request.resId < localTypedArray.length()))
          {
            try
            {
              Drawable localDrawable = localTypedArray.getDrawable(request.resId);
              if (localDrawable != null)
              {
                this.loader.cache.putDrawable(request.resId, localDrawable);
                this.loader.handler.post(new DeliverLoadedTask(this, request, localDrawable));
              }
            }
            catch (Resources.NotFoundException ignored)
            {
            }
          }
        }
      }
    }
  }
}
