/*
 * Returns the shared transparent placeholder for every image, so Html.fromHtml never fetches
 * images.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class EmptyImageGetter implements Html.ImageGetter {

    @Override
    public final Drawable getDrawable(String source) {
        return FeedCursorAdapter.placeholder;
    }
}
