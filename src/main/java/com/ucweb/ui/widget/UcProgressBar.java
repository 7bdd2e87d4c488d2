/*
 * Draws a horizontal progress bar as a full-width image inside a frame. Progress is shown by
 * shifting that image left so only the completed fraction stays in view. Progress changes and size
 * changes both recompute the shift, and theme changes reload the image. The view starts hidden.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;

public class UcProgressBar extends FrameLayout implements ThemeChangeListener {
  private int progress = 0;
  private int max = 100;

  private final ImageView bar;

  public UcProgressBar(Context context) {
    super(context);
    bar = new ImageView(context);
    addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, barHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    updateBackground();
    ViewUtils.setVisibility(this, View.GONE);
  }

  public void setProgress(int progress) {
    // An unchanged value skips the recalculation.
    if (this.progress != progress) {
      this.progress = progress;
      updateProgressWidth();
    }
  }

  private void updateProgressWidth() {
    // E.g. width 400, progress 25, max 100: 100 - 400 = -300, so 100px of the bar remain visible.
    final float progressWidth = ((float) progress / max) * getWidth();
    ViewUtils.wrap(bar).setTranslationX(progressWidth - getWidth());
  }

  public final int getProgress() {
    return progress;
  }

  /**
   * The shift is not recomputed here; the new max takes effect on the next progress or size
   * change.
   */
  public void setMax(int max) {
    this.max = max;
  }

  public final int getMax() {
    return max;
  }

  public final void hide() {
    ViewUtils.setVisibility(this, View.GONE);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateProgressWidth();
  }

  @Override
  public final void onThemeChanged() {
    updateBackground();
  }

  private void updateBackground() {
    bar.setBackgroundDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(661072586, -1, -1));
  }

  private static final int barHeight = DimensionUtil.dpToPxInt(8);
}
