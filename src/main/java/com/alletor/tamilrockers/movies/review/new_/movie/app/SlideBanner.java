/*
 * Base class for a banner inflated into a parent view. show inflates the subclass's layout when
 * isShowable allows it, lets fillView populate the view, and adds it to the parent. For the DOWN
 * and UP styles, when BannerAnimations.isEnabled, it schedules an AnimationStarter 20 seconds
 * later. That animation slides the banner out by its own height over 500 ms, with a
 * ViewHideListener attached. The onAttach, onStart and onStop hooks do nothing by default.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class SlideBanner
{
  BannerListener listener;
  boolean shown = false;
  private boolean animating = false;

  protected abstract boolean fillView(Activity activity, View view);

  protected abstract int getLayoutId();

  protected abstract boolean isShowable();

  protected void onAttach(Activity activity)
  {
  }

  protected void onStart(Activity activity)
  {
  }

  protected void onStop(Activity activity)
  {
  }

  public boolean show(Activity activity, ViewGroup parent, AdStyle style)
  {
    View view = null;
    // Becomes true whenever a view was inflated and added, even if fillView returned false.
    boolean success = false;
    if ((activity != null) && (parent != null))
    {
      LayoutInflater layoutInflater = activity.getLayoutInflater();
      int layoutid = getLayoutId();
      if ((isShowable()) && (layoutInflater != null))
      {
        // Inflating with a null root drops the layout's own root layout parameters, so the
        // parent's defaults apply in addView.
        view = layoutInflater.inflate(layoutid, null);
        if (view != null)
          fillView(activity, view);
      }
      if (view != null)
      {
        parent.addView(view);
        // slide the banner out after a delay
        switch (style)
        {
        case DOWN:
            if (BannerAnimations.isEnabled(activity)) {
                Handler handler = new Handler();
                // The view moves down by one times its own height; the UP case uses -1 to slide it
                // upward.
                TranslateAnimation viewOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
                viewOut.setDuration(500L);
                viewOut.setInterpolator(new AccelerateInterpolator(1.0F));
                viewOut.setAnimationListener(new ViewHideListener(view));
                handler.postDelayed(new AnimationStarter(view, viewOut), 20000L);
            }
            break;
        case UP:
            if (BannerAnimations.isEnabled(activity)) {
                Handler handler = new Handler();
                TranslateAnimation viewOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
                viewOut.setDuration(500L);
                viewOut.setInterpolator(new AccelerateInterpolator(1.0F));
                viewOut.setAnimationListener(new ViewHideListener(view));
                handler.postDelayed(new AnimationStarter(view, viewOut), 20000L);
            }
            break;
        default:
            break;
        }
        success = true;
      }
    }
    return success;
  }
}
