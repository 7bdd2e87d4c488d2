package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DensityUtil;

/**
 * A toolbar cell with a centered icon and an optional count label drawn over it.
 */
public class ToolBarItemView extends FrameLayout
{
  // The unique id for the view.
  private int id;
  
  private final int ICON_SIZE = DensityUtil.dpToPx(60);
  private final int TEXT_SIZE = DensityUtil.dpToPx(26);
  
  // The image view object for drawing the icon of the item.
  private ImageView icon;
  private TextView label;
  
  // The array that is used to store the drawable id from 0 to N(>0).
  private int[] drawableIds;
  // The index is a variable that indicates what kind of the current icons.
  private int currentIndex;
  // The des a variable that indicates what kind of the current text.
  private String des;
  
  ToolBarItemListener listener;
  
  /**
   * Default class constructor.
   * @param context - The parent activity's context.
   */
  public ToolBarItemView (Context context, ToolBarItemListener selectListener)
  {
    super(context);
    
    this.listener = selectListener;
    
    // Set the default layout params.
    LinearLayout.LayoutParams defaultLayoutParams = new LinearLayout.LayoutParams(0, - 1, 1.0F);
    this.setLayoutParams(defaultLayoutParams);
    
    // Initialize the icon of the item.
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    
    // Initialize the item icon. 
    this.icon = new ImageView(this.getContext());
    this.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    this.addView(this.icon, params);
    
    /// Init the label of the menu item.
    this.label = new TextView(this.getContext());
    LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    this.addView(this.label, params1);
    // The label stays hidden until setDes is called.
    this.label.setVisibility(View.GONE);
    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
    
    this.currentIndex = 0;
    this.refreshAppearance();
    this.refreshText();
    
    this.setOnClickListener(new ToolBarItemClickListener(this));
  }
  
  /**
   * set the background of the item.
   * @param d - The Drawable object used to render the view background.
   */
  public final void setItemBackground(Drawable d)
  {
    // refreshAppearance resets this to the selector, so any later setCurrentIndex or
    // refreshAppearance undoes it.
    this.setBackgroundDrawable(d);
  }
  
  public final void refreshAppearance()
  {
    Theme holder = ResourceHolder.getSharedInstance();
    
    Drawable selector = holder.getDrawable(196209208);
    this.setBackgroundDrawable(selector);
    
    // currentIndex must be below drawableIds.length, or this throws.
    this.icon.setImageDrawable(this.drawableIds != null ?
            holder.getDrawable( this.drawableIds[this.currentIndex], 
                                this.ICON_SIZE, this.ICON_SIZE )
            : null);
    
    this.label.setTextColor(holder.getTextColor(-1731993258));
  }
  
  private void refreshText()
  {
    // des must parse as an int, or Integer.valueOf throws. A null, zero or negative value shows
    // "1". For example, "0" shows "1" and "3" shows "3".
    this.label.setText(this.des != null && Integer.valueOf(this.des) > 0 ? this.des : "1");
  }
  
  @Override
  public void setId (int id)
  {
    this.id = id;
  }
  
  public void setDefaultDrawableId (int ... drawableId)
  {
    this.setDefaultDrawableIds(drawableId);
  }
  
  private void setDefaultDrawableIds (int...drawableIds)
  {
    this.drawableIds = drawableIds;
    this.refreshAppearance();
  }
  
  public void setDes(String defaultDes)
  {
    this.des = defaultDes;
    
    this.label.setVisibility(View.VISIBLE);
    
    this.refreshText();
  }
  
  @Override
  public void setEnabled(boolean flag)
  {
    super.setEnabled(flag);
    
    this.icon.setEnabled (flag);
  }
  
  /**
   * The new index is not range-checked. Re-applying the ids redraws the icon and resets the
   * background to the selector.
   */
  public void setCurrentIndex (int index)
  {
    this.currentIndex = index;
    
    this.setDefaultDrawableIds(this.drawableIds);
  }
  
  @Override
  public int getId()
  {
    return this.id;
  }
  
  public final int getCurrentIndex()
  {
    return this.currentIndex;
  }
}
