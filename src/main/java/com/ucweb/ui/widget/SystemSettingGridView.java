/*
 * Shows feature items in a grid of two or three columns, chosen by the platform setting with key
 * 36, which is read again on every measure. The adapter is built with this view and the message
 * listener, and is told to redraw on construction, attach, measure, theme change and refresh.
 * computeColumnWidth and computeItemHeight store the cell size in fields, and the two setData
 * overloads set the adapter filter and the current item.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureItem;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.homepage.UcGridView;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;

public class SystemSettingGridView extends UcGridView implements
        CommandProcessor, UiCommandTarget
{
  /**
   * edgePadding is both the side padding and the gap between columns, which is what the column
   * width formula relies on.
   */
  static final int edgePadding = DensityUtil.dpToPx(32);
  private static final int rowSpacing = DensityUtil.dpToPx(20);
  static final int largeGap = DensityUtil.dpToPx(28);
  static final int itemPadding =  DensityUtil.dpToPx(24);
  static final int smallGap =  DensityUtil.dpToPx(18);
  static final int gridMargin = DensityUtil.dpToPx(48);
  private AdapterView.OnItemClickListener itemClickListener = new SystemSettingItemClickListener(this);
  FeatureItem item;
  int columnWidth;
  int itemHeight;
  SystemSettingGridAdapter adapter;
  MessageHandler listener;

  // Column width for two or three columns, depending on the platform setting
  static int computeColumnWidth(SystemSettingGridView view)
  {
    // Setting 36 equal to 1, which is also the default when it is unset, means two columns; any
    // other value means three.
    int twoColumns = PlatformInfoProvider.getInstance().getInt(36, 1) != 1 ? 0 : 1;
    int screenWidth = DimensionUtil.getScreenWidth();
    // One edgePadding is subtracted per side plus one per gap between columns: for a 1080 px
    // screen and an edgePadding of 96 px, two columns give (1080 - 288) / 2 = 396 and three give
    // (1080 - 384) / 3 = 232.
    if (twoColumns != 0)
      view.columnWidth = (screenWidth - edgePadding * 3) / 2;
    else
      view.columnWidth = (screenWidth - edgePadding * 4) / 3;
    return view.columnWidth;
  }

  static int computeItemHeight(SystemSettingGridView view)
  {
    // Reads the columnWidth field, so computeColumnWidth must run first; a width of 396 gives 253
    // after truncation.
    view.itemHeight = (int) (view.columnWidth * 0.64072F);
    return view.itemHeight;
  }

  public SystemSettingGridView(Context context, MessageHandler listener)
  {
    super(context);
    this.listener = listener;
    adapter = new SystemSettingGridAdapter(this, getContext(), this.listener);
    setPadding(edgePadding, edgePadding, edgePadding, 0);
    setAdapter(adapter);
    setOnItemClickListener(itemClickListener);
    setVerticalScrollBarEnabled(false);
    setVerticalSpacing(rowSpacing);
    onThemeChanged();
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int columns;
    boolean twoColumns = true;
    if(PlatformInfoProvider.getInstance().getInt(36, 1) != 1)
        twoColumns = false;
    if(twoColumns)
        columns = 2;
    else
        columns = 3;
    // The column count and spacing are set again on each measure, so a change to setting 36 takes
    // effect on the next layout pass.
    setColumnCount(columns);
    setHorizontalSpacing(edgePadding);
    adapter.notifyDataSetChanged();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }
  }

  public void setData(String filter, FeatureItem item)
  {
    adapter.setFilter(filter);
    this.item = item;
  }

  public void setData(FeatureItem param)
  {
    // Same as the two-argument form, with the item's url used as the filter.
    adapter.setFilter(param.url);
    item = param;
  }

  @Override
  public final void refresh()
  {
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void onThemeChanged()
  {
    // A zero color is fully transparent, so pressed cells show no selector highlight.
    setSelector(new ColorDrawable(0));
    adapter.notifyDataSetChanged();
  }

  @Override
  public boolean processCommand(int commandId, Message2 data, Message2 result)
  {
    switch(commandId)
    {
        default:
            break;

        case 228:
            onThemeChanged();
            adapter.notifyDataSetChanged();
            break;
    }
    // Returns false even after handling 228, so callers always see the command as unhandled.
    return false;
  }
}
