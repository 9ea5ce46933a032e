/*
 * Parcelable creator for AudioItem: newArray returns a typed AudioItem array, and createFromParcel
 * builds a new AudioItem without reading the parcel.
 */
package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator
  implements Parcelable.Creator
{
  public final Object[] newArray(int size) {
    return new AudioItem[size];
  }

  public final Object createFromParcel(Parcel in) {
    return new AudioItem((byte) 0);
  }
}
