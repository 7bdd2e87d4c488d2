/*
 * Horizontal bottom bar with five equal-width items whose ids 1 to 5 drive both the click mapping
 * and the state refresh. A click on an item sends a fixed message to the listener; item 2 picks
 * between two messages by its icon index. refreshItemStates reads TabManager flags and int
 * properties to enable items 1 and 2, choose their icon index and background, and set item 4's
 * count label and icon. Command 228 re-applies theme colours and icons; 670, 1543 and 1548 re-run
 * the state refresh. A listener is registered with TabManager at construction.
 */
package com.ucweb.ui.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The <b>BottomToolbarWidget</b> is the bottom tool bar holding the item buttons.
 */
@SuppressLint("ViewConstructor")
public class BottomToolBarWidget extends LinearLayout implements CommandProcessor, MessageHandler, ToolBarItemListener
{ 
  private Context          context;
  private MessageHandler   listener;
  
  // the buttons in the menu bar.
  private List<ToolBarItemView> items;
  
  // Automatically synchronized the bottom tool bar with tab status.
  private Releasable themeObserver = new BottomToolBarUpdateListener(this);
  
  public BottomToolBarWidget(Context context, final MessageHandler listener)
  {
    super(context);
    this.context  = context;
    this.listener = listener;
    
    // Initialize the items.
    this.items = new ArrayList<ToolBarItemView>();
    
    // List order is the left-to-right order, because setupLayout adds the items in that order.
    ToolBarItemView backItem = new ToolBarItemView(this.context, this);
    backItem.setId(1);
    // Two drawable ids give icon states 0 and 1. Items given a single id only have a valid index
    // 0.
    backItem.setDefaultDrawableId(230707010, 675874406);
    items.add(backItem);
    
    ToolBarItemView forwardItem = new ToolBarItemView(this.context, this);
    forwardItem.setId(2);
    forwardItem.setDefaultDrawableId(11471578, 552298993);
    items.add(forwardItem);
    
    ToolBarItemView windowItem = new ToolBarItemView(context,this);
    windowItem.setId(3);
    windowItem.setDefaultDrawableId(13853418);
    items.add(windowItem);
    
    ToolBarItemView privateBrowsingItem = new ToolBarItemView(context, this);
    privateBrowsingItem.setId(4);
    privateBrowsingItem.setDefaultDrawableId(14371918, 721257018);
    items.add(privateBrowsingItem);
    
    ToolBarItemView menuItem = new ToolBarItemView(context, this);
    menuItem.setId(5);
    menuItem.setDefaultDrawableId(617602333);
    items.add(menuItem);
    
    // Must run after the list is filled, since it adds the views from the list.
    this.setupLayout();
    this.syncItems();
    
    // Add the bottom tool bar to be an observer.
    TabManager.getInstance().addListener(themeObserver);
  }
  
  private void setupLayout()
  {
    // Each ToolBarItemView sets width 0 with weight 1, so the five items split the width equally.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    this.setLayoutParams(params);
    
    this.setOrientation(LinearLayout.HORIZONTAL);
    this.setGravity(Gravity.CENTER);
    
    for (int i = 0; i < items.size(); ++i)
    {
      this.addView(items.get(i));
    }
  }
  
  private void syncItems()
  {
    // update the color of the icons.
    for (int i = 0; i < items.size(); ++i)
    {
      // Called at construction and on command 228, so icons and text colours follow the current
      // theme.
      items.get(i).refreshAppearance();
    }
  }

  @Override
  public boolean handleMessage(int msgId, Message2 param, Message2 result)
  {
    return this.listener.handleMessage(msgId, param, result);
  }

  @Override
  public boolean processCommand(int command, Message2 param, Message2 result)
  {
    switch (command)
    {
      case 228:
        this.syncItems();
        break;
        
      case 670:
      case 1543:
      case 1548:
        this.refreshItemStates();
        break;
    }
    
    // Always returns false, even for commands handled above.
    return false;
  }

  @Override
  public final void onItemSelected(ToolBarItemView item) 
  {
    switch (item.getId())
    {
      case 1: 
      this.listener.handleMessage(1119, null, null);
      break;
      
      case 2: 
      {
        // Index 0 sends 1131 and index 1 sends 1135. refreshItemStates sets index 1 when flag 7 is
        // clear and flag 4 is set.
        int messageId = item.getCurrentIndex() == 0 ? 
            1131 : 
              1135;
        
        this.listener.handleMessage(messageId, null, null);
        break;
      }
      
      case 3: 
      this.listener.handleMessage(1132, null, null);
      break;
      
      case 4:
      this.listener.handleMessage(1133, null, null);
      break;
      
      case 5:
      this.listener.handleMessage(1134, null, null);
      break;
    }
  }
  
  /**
   * Only items 1, 2 and 4 are touched; items 3 and 5 keep their state.
   */
  public final void refreshItemStates()
  {
    TabManager tabManager = TabManager.getInstance();
    
    for (int i = 0; i < items.size(); ++i)
    {
      ToolBarItemView item = items.get(i);
      switch (item.getId())
      {
        case 1:
        {
          // Item 1 is enabled when flag 6 or flag 29 is set.
          final boolean availables = tabManager.isFlagSet(6) 
                                  || tabManager.isFlagSet(29);
          
          item.setEnabled(availables);
          
          // 0xFFFFFFFE is the int -2. Icon state 1 needs that property value and both flags 8 and
          // 28 clear; any other combination falls back to state 0.
          if ((0xFFFFFFFE == tabManager.getCurrentIntProperty(27))
          && !tabManager.isFlagSet(8)
          && !tabManager.isFlagSet(28))
          {
            item.setCurrentIndex(1);
          }
          else item.setCurrentIndex(0);
          
          // Enabled items get the selector background; null removes the background from disabled
          // ones.
          Drawable background = availables ? 
              ResourceHolder.getSharedInstance().getDrawable(196209208) : null;
          item.setItemBackground(background);
          
          break;
        }
        
        case 2:
        {
          boolean availables = tabManager.isFlagSet(7);
          // Flag 7 alone enables item 2 with icon 0. Without it, flag 4 still enables the item,
          // but with icon 1.
          if (!availables && tabManager.isFlagSet(4))
          {
            availables = true;
            
            // Switch to the alternative icon state.
            item.setCurrentIndex(1);
          }
          else item.setCurrentIndex(0);
          
          item.setEnabled(availables);
          
          Drawable background = availables ? 
              ResourceHolder.getSharedInstance().getDrawable(196209208) : null;
          item.setItemBackground(background);
          
          break;
        }
        
        case 4:
          // String.valueOf(int) always gives a number, and ToolBarItemView shows "1" when the
          // value is zero or negative. setDes also makes the label visible.
          item.setDes(String.valueOf(tabManager.getCurrentIntProperty(12)));
        // Icon state 1 when the "private_browsing" setting is true, otherwise 0.
        item.setCurrentIndex(ConfigManager.getInstance().getBool("private_browsing") ? 1 : 0);
        break;
      }
    }
  }
}
