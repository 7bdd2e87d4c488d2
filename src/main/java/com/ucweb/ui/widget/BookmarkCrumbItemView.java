/*
 * Builds one fixed-height list row with a left icon, a label and a right-hand arrow, each
 * vertically centred in a FrameLayout. Sizes are computed once per class, and the constructor lays
 * out the three children. applyTheme sets the text colour and drawables from the shared theme, so
 * it can be run again after a theme change.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.model.TabStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

final class BookmarkCrumbItemView extends FrameLayout
{
  private static final int ARROW_RIGHT_MARGIN;
  private static final int ICON_LEFT_MARGIN;
  private static final int ICON_SIZE;
  private static final int ITEM_HEIGHT;
  private static final int TEXT_LEFT_MARGIN;
  private static final int TEXT_SIZE;
  private final TextView label;
  private final ImageView iconImage;
  private final ImageView arrowImage;

  /**
   * Each size is converted from dp to whole pixels once, when the class loads, and shared by every
   * row.
   */
  static
  {
    ITEM_HEIGHT = DimensionUtil.dpToPxInt(53.0F);
    ICON_SIZE = DimensionUtil.dpToPxInt(36.0F);
    TEXT_SIZE = DimensionUtil.dpToPxInt(20.0F);
    TEXT_LEFT_MARGIN = DimensionUtil.dpToPxInt(81.0F);
    ARROW_RIGHT_MARGIN = DimensionUtil.dpToPxInt(19.0F);
    ICON_LEFT_MARGIN = DimensionUtil.dpToPxInt(25.0F);
  }

  public BookmarkCrumbItemView(Context paramContext)
  {
    super(paramContext);
    // Width -1 is MATCH_PARENT and the height is fixed; AbsListView params are used because the
    // view is a list row.
    setLayoutParams(new AbsListView.LayoutParams(-1, ITEM_HEIGHT));
    label = new TextView(paramContext);
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, since TEXT_SIZE is already in pixels.
    label.setTextSize(0, TEXT_SIZE);
    iconImage = new ImageView(paramContext);
    // -2 is WRAP_CONTENT; gravity 19 is LEFT plus CENTER_VERTICAL, and the 21 used for the arrow
    // is RIGHT plus CENTER_VERTICAL.
    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(-2, -2, 19);
    iconParams.leftMargin = ICON_LEFT_MARGIN;
    FrameLayout.LayoutParams labelParmas = new FrameLayout.LayoutParams(-2, -2, 19);
    labelParmas.leftMargin = TEXT_LEFT_MARGIN;
    this.arrowImage = new ImageView(paramContext);
    FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(-2, -2, 21);
    arrowParams.rightMargin = ARROW_RIGHT_MARGIN;
    addView(label, labelParmas);
    addView(arrowImage, arrowParams);
    // The icon is added last, so it draws above the label and arrow wherever they overlap.
    addView(iconImage, iconParams);
    applyTheme();
  }

  public final void setLabel(String paramString)
  {
    label.setText(paramString);
  }

  public final void applyTheme()
  {
	  label.setTextColor(ResourceHolder.getSharedInstance().getColor(1484770003));
	  arrowImage.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(618155291, ICON_SIZE, ICON_SIZE));
	  iconImage.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(713453843, (int)TabStore.iconSize, (int)TabStore.iconSize));
  }
}
