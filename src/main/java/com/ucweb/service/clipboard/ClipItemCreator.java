package com.ucweb.service.clipboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ClipItems from parcels through the package-private Parcel constructor.
 */
final class ClipItemCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel source) {
    return new ClipItem(source);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ClipItem[size];
  }

}
