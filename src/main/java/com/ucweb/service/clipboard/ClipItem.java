package com.ucweb.service.clipboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class ClipItem implements Parcelable {

  /**
   * Source tags that ClipResultHandler compares by value. New items start as defaultSource.
   */
  public static int defaultSource = 1;
  public static int alternateSource = 2;
  private String text;
  private long timestamp;
  private int source;
  public static final Parcelable.Creator<ClipItem> CREATOR = new ClipItemCreator();

  public ClipItem(String text, long timestamp) {
    this.text = text;
    this.timestamp = timestamp;
    this.source = defaultSource;
  }

  /**
   * Fields are read in the order writeToParcel writes them: text, timestamp, source.
   */
  ClipItem(Parcel source) {
    this.text = source.readString();
    this.timestamp = source.readLong();
    this.source = source.readInt();
  }

  public final String getText() {
    return text;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  public final int getSource() {
    return source;
  }

  public final void setSource(int source) {
    this.source = source;
  }

  @Override
  public final String toString() {
    return String.format(
      Locale.getDefault(),
      "ClipDataDescription:content(%s),timestamp(%d),source(%d)",
      text,
      timestamp,
      source
    );
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // This order is the parcel layout the Parcel constructor reads. Change both together.
    dest.writeString(text);
    dest.writeLong(timestamp);
    dest.writeInt(source);
  }

}
