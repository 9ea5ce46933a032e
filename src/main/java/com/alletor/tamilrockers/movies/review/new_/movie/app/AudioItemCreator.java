package com.alletor.tamilrockers.movies.review.new_.movie.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates AudioItem without reading from the parcel, so no parcelled fields are restored.
 */
final class AudioItemCreator
  implements Parcelable.Creator
{
  public final Object[] newArray(int paramInt) {
    return new AudioItem[paramInt];
  }

  public final Object createFromParcel(Parcel paramParcel) {
    return new AudioItem((byte) 0);
  }
}
