/*
 * Switches drawables between night and day looks by adding or removing a multiply color filter. In
 * multiply mode each channel can only stay the same or get darker. Day mode and clearNightMode
 * both remove any filter, including one set elsewhere.
 */
package com.ucweb.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableTintUtil {

  public static void applyDimFilter(final Drawable target) {
    if (target != null) {
      target.setColorFilter(-12303292, PorterDuff.Mode.MULTIPLY);
    }
  }

  public static void clearColorFilter(final Drawable target) {
    if (target != null) {
      target.setColorFilter(null);
    }
  }

  public static void applyNightMode(final Drawable target) { applyDimFilter(target); }

  public static void applyDayMode(final Drawable target) { clearColorFilter(target); }

  public static void clearNightMode(final Drawable target) { clearColorFilter(target); }
}
