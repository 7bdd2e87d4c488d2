/*
 * Hosts one titled settings page: a title bar on top and, below it, either a SystemSettingsList or
 * a SystemSettingGridView, picked by the display type of the model passed to setModel. viewType
 * records which child is showing, and setData, refresh, onThemeChanged and processCommand act only
 * on that child. Both children get the same message listener, and a child created once is kept and
 * reused when the type switches back.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.util.DimensionUtil;

@SuppressLint("ViewConstructor")
public class SystemSettingsPage extends LinearLayout implements CommandProcessor,
    UiCommandTarget
{
  MessageHandler           listener;
  private View.OnClickListener clickListener = new SystemSettingsPageClickListener(this);
  private SystemSettingsList list;
  private SystemSettingGridView gridView;
  private PanelTopTitleContainer titleContainer;
  private String title;
  /**
   * Starts at 4, a non-grid type, to match the list the constructor adds; 6 is the only type that
   * shows the grid.
   */
  private int viewType = 4;
  private FeatureItem model;

  public SystemSettingsPage(Context context, MessageHandler msgHandler)
  {
    super(context);
    listener = msgHandler;
    setOrientation(VERTICAL);
    titleContainer = new PanelTopTitleContainer(getContext());
    titleContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dpToPxInt(63.0F)));
    titleContainer.getLeftContainer().setOnClickListener(this.clickListener);
    list = new SystemSettingsList(getContext(),listener);
    addView(titleContainer);
    addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    refresh();
    onThemeChanged();
  }

  public final void setModel(FeatureItem param)
  {
    model = param;

    // Views are swapped only when the display type changes, so repeated calls with the same type
    // leave the child view in place.
    if(viewType != param.displayType)
    {
        viewType = param.displayType;
        if(model.displayType == 6)
        {
            // Removing before adding keeps a single content child under the title bar.
            removeView(list);
            if(gridView == null)
                gridView = new SystemSettingGridView(getContext(), listener);
            addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else
        {
            removeView(gridView);
            if(list == null)
                list = new SystemSettingsList(getContext(), listener);
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
  }

  public void setData(String data)
  {
    // The title string doubles as the content filter, and refresh looks it up as a string key with
    // itself as fallback: "settings" shows the resource text for key "settings", or the word
    // itself if none exists.
    title = data;
    // If the active child has not been created, the method returns before refresh, so the title
    // bar keeps its old text.
    if(viewType==6){
    	if (this.gridView == null) {
 	        return;
 	    }
 	    this.gridView.setData(data, this.model);
    }
    else
    {
        if(list==null)
            return;
        list.setData(data);
    }
    refresh();

  }

  @Override
  public boolean processCommand(int commandId, Message2 data, Message2 result)
  {
    boolean handled = true;
    switch (commandId)
    {
    default:
    	// Unlisted commands go to the active child, and its result becomes this page's result.
    	if(viewType==6)
    		handled = gridView.processCommand(commandId,data,result);
    	else
    		handled = list.processCommand(commandId,data,result);
    	break;

	case 218:
      refresh();
      break;

    case 228:
      onThemeChanged();
      break;

    // Unlike 228, 229 retints only the title bar and the active child and leaves the page
    // background color unchanged.
    case 229:
      titleContainer.applyTheme();
      if(viewType ==6)
      {
        if(gridView !=null){
          gridView.onThemeChanged();
        }
      }
      else
      {
        if(list!=null){
          list.onThemeChanged();
        }
      }
      break;
    }
    return handled;
  }

  @Override
  protected void onAttachedToWindow() {
        // The theme is applied again before attaching, so the background and title match any theme
        // change made while the page was detached.
        onThemeChanged();
        super.onAttachedToWindow();
  }

  @Override
  public final void onThemeChanged()
  {
    setBackgroundColor(ResourceHolder.getSharedInstance().getColor(-1864502615));
    titleContainer.applyTheme();
    if (viewType == 6)
    {
      if (gridView != null) {
        gridView.onThemeChanged();
      }
    }
    else
    {
      if (list != null) {
        list.onThemeChanged();
      }
    }

  }

  @Override
  public final void refresh()
  {
    titleContainer.getTitleView().setText(ResourceStore.getInstance().getString(title, title));
    if (viewType == 6)
    {
      if (gridView != null) {
        gridView.refresh();
      }
    }
    else
    {
      if (list != null) {
        list.refresh();
      }
    }
  }
}
