/*
 * Draws one district row as a radio button whose checked state reflects whether the row's value
 * matches a given key. The constructor sets padding and theme once, and bind is called again for
 * each row it shows.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.model.RowReader;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DensityUtil;

final class DistrictRadioButton extends RadioButton {
  private RowReader model;
  private String key;
  /**
   * Sizes are converted from dp once, when the class loads.
   */
  private static final int horizontalPadding = DensityUtil.dpToPx(40);
  private static final int textSize = DensityUtil.dpToPx(35);
  protected static final int iconSize = DensityUtil.dpToPx(35);

  public DistrictRadioButton(final Context context) {
    super(context);
    setPadding(horizontalPadding, 0, horizontalPadding, 0);
    applyTheme();
  }

  public void applyTheme() {
    Theme theme = ResourceHolder.getSharedInstance();
    // A transparent button drawable hides the standard radio circle, and the themed icon sits at
    // the right edge instead.
    setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    setCompoundDrawablesWithIntrinsicBounds(null, null,
        theme.getScaledDrawable(233153171, iconSize, iconSize), null);
    setTextColor(theme.getColor(1484770003));
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  /**
   * Checked only when the model exists and its string in column 395 equals the key.
   * TextUtils.equals also counts two nulls as equal. When the model is null the button is
   * unchecked and keeps its previous text.
   */
  public void bind(final RowReader model, final String key) {
    this.model = model;
    this.key = key;
    setChecked(this.model != null && TextUtils.equals(this.model.getString(395), this.key));
    // Not focusable or clickable, so taps reach the list's item click handling rather than the
    // button itself.
    setFocusable(false);
    setClickable(false);
    if(this.model != null) {
      setText(this.model.getString(395));
    }
  }
}
