/*
 * FrameLayout subclass holding six pixel sizes, each converted from dp once when the class is
 * initialized through DimensionUtil.dpToPxInt.
 */
package com.ucweb.ui.widget;

import android.widget.FrameLayout;

import com.ucweb.util.DimensionUtil;

final class SizedFrameLayout extends FrameLayout {
  private static final int SIZE_53_DP = DimensionUtil.dpToPxInt(53.0F);
  private static final int SIZE_36_DP = DimensionUtil.dpToPxInt(36.0F);
  private static final int SIZE_20_DP = DimensionUtil.dpToPxInt(20.0F);
  private static final int SIZE_81_DP = DimensionUtil.dpToPxInt(81.0F);
  private static final int SIZE_19_DP = DimensionUtil.dpToPxInt(19.0F);
  private static final int SIZE_25_DP = DimensionUtil.dpToPxInt(25.0F);
  
  protected SizedFrameLayout() {
    // A null context is passed to FrameLayout, so an instance has no context of its own.
    super(null);
  }
}
