/*
 * Worker loop for DrawableLoader that removes requests from the front of the shared list until the
 * list is empty, then returns. A cached index is answered by posting DeliverCachedTask. Otherwise
 * the drawable is read from the typed array, stored in the cache and delivered through
 * DeliverLoadedTask. Both deliveries go through the loader's handler, so callbacks run on that
 * handler's thread rather than on this one.
 */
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

  public final void run()
  {
    synchronized (this)
    {
      // Once the list is empty this run ends, so requests added later are not processed by it.
      while (this.loader.requests.size() > 0)
      {
        LoadRequest request = (LoadRequest)this.loader.requests.remove(0);
        if (request != null)
        {
          if ((this.loader.cache.hasDrawable(request.index)) && (this.loader.cache.getDrawable(request.index) != null))
          {
            this.loader.handler.post(new DeliverCachedTask(this, request));
            continue;
          }
          Context context;
          if (this.loader.contextRef != null)
            context = (Context)this.loader.contextRef.get();
          else
            context = null;
          TypedArray typedArray;
          if (this.loader.arrayRef != null)
            typedArray = (TypedArray)this.loader.arrayRef.get();
          else
            typedArray = null;
          if ((typedArray == null) && (context != null))
          {
            this.loader.reloadTypedArray(context.getResources());
            if (this.loader.arrayRef != null)
              typedArray = (TypedArray)this.loader.arrayRef.get();
          }
          // A missing context or array, or an index outside the checked range, drops the request
          // without any callback.
          if ((context != null) && (typedArray != null) && (request != null) && (request.index >= 0) && (request.index < 16777215) && (request.index < typedArray.length()))
          {
            try
            {
              // A missing resource throws Resources.NotFoundException, which is swallowed so the
              // loop goes on to the next request; a null drawable is also dropped.
              Drawable drawable = typedArray.getDrawable(request.index);
              if (drawable != null)
              {
                this.loader.cache.putDrawable(request.index, drawable);
                this.loader.handler.post(new DeliverLoadedTask(this, request, drawable));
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
