/*
 * Lists saved videos from SearchSuggestionStore in a plain list with two modes. In mode 0 a tap
 * opens the video; in mode 1 rows show checkboxes and selected URLs collect in selectedKeys,
 * shared with the item views and their listeners. notifyDataSetChanged re-queries the whole row
 * set before notifying, and refresh and onThemeChanged both go through it.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.model.SearchSuggestionStore;
import com.ucweb.model.item.VideoItem;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

public final class FollowVideoAdapter extends SafeBaseAdapter
  implements UiCommandTarget
{
  static final int checkBoxSize = DimensionUtil.dpToPxInt(20.5F);
  private Context context;
  MessageHandler mH;
  /**
   * Stays null until notifyDataSetChanged, refresh or onThemeChanged has run, so one of them has
   * to come before the list asks for the count.
   */
  private RowSet m_rowset;
  int mode;
  /**
   * URLs of checked rows, maintained by the item views' check listeners and cleared on each mode
   * change.
   */
  ArrayList<String> selectedKeys = new ArrayList();

  public FollowVideoAdapter(MessageHandler paramMessageHandler, Context paramContext)
  {
    this.mH = paramMessageHandler;
    this.context = paramContext;
  }

  @Override
  public final int getCount()
  {
    return this.m_rowset.size();
  }

  /**
   * Builds a fresh VideoItem on each call from columns 307, 309 and 310, so edits to the returned
   * object do not reach the row set.
   */
  @Override
  public final Object getItem(int paramInt)
  {
    VideoItem localVideoItem = new VideoItem();
    RowReader localRowReader = this.m_rowset.getRow(paramInt);
    localVideoItem.setTitle(localRowReader.getString(307));
    localVideoItem.setUrl(localRowReader.getString(309));
    localVideoItem.setHost(localRowReader.getString(310));
    return localVideoItem;
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // Ids are just positions, so they change when rows shift after a re-query.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FollowVideoItemView localFollowVideoItemView = (FollowVideoItemView)paramView;
    if (localFollowVideoItemView == null)
      localFollowVideoItemView = new FollowVideoItemView(this, this.context);
    // Mode 0 hides the checkbox and any other mode shows it; bind then sets its checked state from
    // selectedKeys.
    if (this.mode == 0)
      localFollowVideoItemView.setCheckable(false);
    else
      localFollowVideoItemView.setCheckable(true);
    localFollowVideoItemView.bind((VideoItem)getItem(paramInt));
    if (ResourceHolder.getSharedInstance().register(localFollowVideoItemView))
      localFollowVideoItemView.onThemeChanged();
    return localFollowVideoItemView;
  }

  @Override
  public final void notifyDataSetChanged()
  {
    // queryAll is called statically, so the getInstance result is not used.
    SearchSuggestionStore.getInstance();
    this.m_rowset = SearchSuggestionStore.queryAll();
    super.notifyDataSetChanged();
  }

  @Override
  public final void refresh()
  {
    notifyDataSetChanged();
  }

  @Override
  public final void onThemeChanged()
  {
    notifyDataSetChanged();
  }

  /**
   * Entering mode 1 sends 1030 to the handler first. Every mode change empties the selection.
   */
  public final void setMode(int paramInt)
  {
    if (paramInt == 1)
      this.mH.handleMessage(1030, null, null);
    this.selectedKeys.clear();
    this.mode = paramInt;
  }

  public final int getMode()
  {
    return this.mode;
  }

  /**
   * Returns the live list, so callers see later check changes and any change they make reaches the
   * adapter.
   */
  public final ArrayList<String> getSelectedKeys()
  {
    return this.selectedKeys;
  }
}
