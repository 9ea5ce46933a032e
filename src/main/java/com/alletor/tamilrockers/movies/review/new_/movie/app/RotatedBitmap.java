/*
 * Holds a bitmap, a rotation in degrees, and the width and height of its rotated bounding box,
 * which setBitmap recomputes.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmap {
	  Bitmap bitmap;
	  int width;
	  int height;
	  int sourceWidth;
	  int sourceHeight;
	  int rotation = 0;

	    public RotatedBitmap() {
	    	setBitmap(null);
	    }

	    // Computes the bounding size of the bitmap after rotation.
	    final void updateSize() {
	      // Only the size of the mapped rectangle is kept, so the translations don't change it:
	      // 100x50 at 90 degrees gives 50x100, and at 45 degrees about 106x106. Call again after
	      // changing rotation.
	      Matrix m = new Matrix();
	      m.preTranslate(-sourceWidth/2, -sourceHeight/2);
	      m.postRotate(rotation);
	      m.postTranslate(sourceWidth/2, sourceWidth/2);
	      RectF r = new RectF(0,0,sourceWidth,sourceHeight);
	      m.mapRect(r);
	      width = (int)r.width();
	      height = (int)r.height();
	    }

	    public final void setBitmap(Bitmap newBitmap) {
	      bitmap = newBitmap;
	      // A null bitmap leaves the previous sizes in place.
	      if (bitmap != null) {
	        sourceWidth = newBitmap.getWidth();
	        sourceHeight = newBitmap.getHeight();
	        updateSize();
	      }
	    }
	 }
