package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DensityUtil;

/**
 * A menu item view showing an icon above a text label.
 */
public class MenuItemView extends LinearLayout
{
  /**
   * Pixel sizes are computed once, when the class loads.
   */
  public final static int ITEM_WIDTH  = DensityUtil.dpToPx(128);
  public final static int ITEM_HEIGHT = DensityUtil.dpToPx(152);
  
  private final static int TEXT_TOP_MARGIN = DensityUtil.dpToPx(10);
  
  // The id of the item.
  private int id;
  
  private final int ICON_SIZE = DensityUtil.dpToPx(96);
  private final int TEXT_SIZE = DensityUtil.dpToPx(26);
  
  // The icon and the text of the item view.
  private ImageView icon;
  private TextView  label;
  
  // The drawable id array of the icons of the menu item.
  private int[] defaultDrawableIds; 
  private String[] defaultDes;  
  
  // The index used to detect the status of the selected item.
  private int currentIndex;
  
  MenuItemSelectListener owner;
  
  /**
   * The class constructor of MenuItemView
   * 
   * @param context - The context of the application. 
   * @param owner   - The listener used for notify the menu item is selected.
   */
  public MenuItemView(Context context, MenuItemSelectListener owner) 
  {
    super(context);
    
    this.owner = owner;
    
    this.setOrientation(LinearLayout.VERTICAL);
    this.setGravity(Gravity.CENTER);
    this.setLayoutParams(new ViewGroup.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT));
    
    // Initialize the icon of the item.
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    
    // Initialize the item icon. 
    this.icon = new ImageView(this.getContext());
    this.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    this.addView(this.icon, params);
    
    /// Init the label of the menu item.
    this.label = new TextView(this.getContext());
    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.topMargin = TEXT_TOP_MARGIN;
    this.addView(this.label, params);
    this.label.setGravity(Gravity.CENTER);
    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
    
    this.currentIndex = 0;
    // Until drawable ids are set, the icon stays empty. refreshText does nothing while defaultDes
    // is null.
    this.refreshAppearance();
    this.refreshText();
    
    this.setOnClickListener(new MenuItemClickListener(this));
  }
  
  public final void refreshAppearance()
  {
    // Fetch the background of the button. 
    final Theme holder = ResourceHolder.getSharedInstance();
    Drawable selector = holder.getDrawable(196209208);
    this.setBackgroundDrawable(selector);
    
    // Set the default icon of the item.
    this.icon.setImageDrawable( (null != this.defaultDrawableIds) ? 
         holder.getDrawable( this.defaultDrawableIds[this.currentIndex], 
                             this.ICON_SIZE, this.ICON_SIZE ) : null );
    
    // Set the default text color of the item.
    this.label.setTextColor(holder.getColor(-857428397));
  }
  
  private void refreshText()
  {
    // If there is no text for the current index, the label keeps its previous text.
    if ((this.defaultDes != null) && (this.defaultDes.length > this.currentIndex))
    {
      ResourceStore store = ResourceStore.getInstance();
      this.label.setText(store.getString(this.defaultDes[this.currentIndex], this.defaultDes[this.currentIndex]));
    }
  }
  
  /**
   * super.setId is not called, so the id is kept only in this field and read back through the
   * overridden getId.
   */
  @Override
  public void setId (int id)
  {
    this.id = id;
  }
   
  /**
   * Set resource id array that obtains the tool bar item's drawable id.
   * @param drawableId - The resource id array that stores all the icons of the tool bar.
   */
  public void setDefaultDrawableId (int ... drawableId)
  {
    this.setDefaultDrawableIds(drawableId);
  }
  
  private void setDefaultDrawableIds (int ... drawableIds)
  {
    this.defaultDrawableIds = drawableIds;
    this.refreshAppearance();
  }
  
  public void setDefaultDes(String ... defaultDes)
  {
    this.applyDefaultDes(defaultDes);
  }
  
  private void applyDefaultDes(String ... defaultDes)
  {
    this.defaultDes = defaultDes;
    this.refreshText();
  }
  
  /**
   * Children are enabled or disabled together, so their state-based drawables and colors follow
   * the item.
   */
  @Override
  public void setEnabled(boolean flag)
  {
    super.setEnabled(flag);
    
    this.icon.setEnabled (flag);
    this.label.setEnabled(flag);
  }
   
  /**
   * Re-applying both arrays refreshes the icon and the text for the new index. Its range must hold
   * for both arrays.
   */
  public void setCurrentIndex (int index)
  {
    this.currentIndex = index;
    
    this.setDefaultDrawableIds(this.defaultDrawableIds);
    this.applyDefaultDes(this.defaultDes);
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
