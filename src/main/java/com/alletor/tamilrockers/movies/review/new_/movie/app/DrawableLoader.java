/*
 * Shared state for loading drawables by index from a resource typed array. LoadWorker drains the
 * requests list on workerThread, consults and fills the cache, and posts results through handler.
 * The typed array and the context are held only weakly; when the array reference has been cleared,
 * the worker calls reloadTypedArray to obtain the array again from the context's resources.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DrawableLoader
{
  WeakReference arrayRef;
  WeakReference contextRef;
  final DrawableCache cache;
  final Handler handler;
  final LoadWorker loadWorker;
  final ArrayList requests;
  Thread workerThread;
  private int arrayResId;

  DrawableLoader(DrawableCache cache, Context context)
  {
    // The loader must be constructed on a thread with a Looper, because a Handler created without
    // arguments needs one, and deliveries run on that thread.
    this.handler = new Handler();
    this.loadWorker = new LoadWorker(this, (byte) 0);
    this.contextRef = null;
    this.arrayRef = null;
    this.arrayResId = 0;
    this.workerThread = new Thread(this.loadWorker);
    this.cache = cache;
    this.requests = new ArrayList();
    // resource id of the typed array holding the drawables
    this.arrayResId = 2131623939;
    this.contextRef = new WeakReference(context);
    Resources resources = context.getResources();
    if (resources != null)
    {
      this.arrayRef = new WeakReference(resources.obtainTypedArray(this.arrayResId));
    }
  }

  public final void recycleTypedArray()
  {
    if (this.arrayRef != null)
    {
      TypedArray typedArray = (TypedArray)this.arrayRef.get();
      if (typedArray != null)
        typedArray.recycle();
    }
  }

  public final void reloadTypedArray(Resources res)
  {
    // The old array is recycled before the reference is replaced, so it is not left unrecycled.
    recycleTypedArray();
    if (res != null)
    {
      this.arrayRef = new WeakReference(res.obtainTypedArray(this.arrayResId));
    }
  }
}
