/*
 * Feeds the navigation bookmark panel's tree view from panel.bookmarkModel, where positions are
 * Integer ids and null means the root. panel.titleCache is an insertion-ordered breadcrumb trail:
 * getChildView resets it when the root is shown, expand trims or extends it, and wrapView copies
 * it into the crumb bar. notifyDataChanged and clear keep the toolbar and tree view visibility in
 * step with the model.
 */
package com.ucweb.ui.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;

import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabRecord;
import com.ucweb.service.FaviconCache;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.view.NaviBookmarkPanelItem;
import com.ucweb.ui.view.TreeDataAdapter;
import com.ucweb.util.DimensionUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BookmarkPanelAdapter extends TreeDataAdapter implements ThemeChangeListener {
  /**
   * Shared panel state read and written here: bookmarkModel, titleCache, treeView, context and
   * panelType.
   */
  NaviBookmarkPanel panel;
  ResultCallback levelItemClickListener;

  @Override
  public final int getItemCount(Object data) {
    // With no model set the tree has 0 items, and null data counts the root's items.
    return panel.bookmarkModel == null?0:panel.bookmarkModel.getCount(toPosition(data));
  }

  @Override
  public final int getChildCount(Object data, int index) {
    // Expects panel.bookmarkModel to be set, because there is no null guard here.
    return panel.bookmarkModel.getChildCount(toPosition(data), index);
  }

  @Override
  public final void expand(Object data) {
    int position = toPosition(data);
    BookmarkPanelEmptyIterator iterator = new BookmarkPanelEmptyIterator(this);
    boolean flag = false;
    // Walks the trail in order. When an entry has the same position, every entry after it is
    // removed, so the trail goes back to that level. Example: root(0), 5, 9 with expand(5) leaves
    // root(0), 5.
    for (Iterator iterator1 = panel.titleCache.entrySet().iterator(); iterator1.hasNext(); ) {
      if (position == toPosition(((Map.Entry)iterator1.next()).getKey())) {
        while (iterator1.hasNext()) {
          iterator1.next();
          iterator1.remove();
        }
        flag = false;
        break;
      }
      // Stays true only while no entry matched. An empty trail never enters the loop, so nothing
      // is appended for it.
      flag = true;
    }

    if (flag) {
      // A new level is appended at the end, for example root(0), 5 with expand(12) gives root(0),
      // 5, 12.
      panel.titleCache.put(data, panel.bookmarkModel.getTitle(position));
    }
  }

  @Override
  public final Object getParentItem(Object data) {
    Object result;
    // data must be a non-null Integer. Unlike toPosition, null is not mapped to the root here.
    int position = ((Integer)data).intValue();
    result = panel.bookmarkModel.getParent(position);
    return result;
  }

  @Override
  public final View wrapView(View bottomView) {
    BookmarkCrumbFileWidget widget = (BookmarkCrumbFileWidget) bottomView;
    // A recycled crumb widget is reused. Only a new one gets the 55 dp height.
    if (widget == null) {
      widget = new BookmarkCrumbFileWidget(panel.context);
      widget.setHeight(DimensionUtil.dpToPxInt(55.0F));
    }
    // The listener and crumbs are bound again on every call, so the bar shows the current trail.
    widget.setOnLevelItemClickListener(levelItemClickListener);
    widget.setCrumbs(panel.titleCache);
    return widget;
  }

  @Override
  public final View getChildView(Object data, int index, View itemView) {
    int position = toPosition(data);
    // Showing the root starts a fresh trail holding just the root entry, titled from the
    // "bookmark" string resource.
    if (position == panel.getRootId()) {
      panel.titleCache = new LinkedHashMap();
      panel.titleCache.put(data, ResourceStore.getInstance().getString("bookmark", "bookmark"));
    }
    NaviBookmarkPanelItem panelItem = (NaviBookmarkPanelItem) itemView;
    if (panelItem == null) {
      panelItem = new NaviBookmarkPanelItem(panel.context);
      panelItem.setLayoutParams(new AbsListView.LayoutParams(-1, DimensionUtil.dpToPxInt(63.0F), Gravity.CENTER_VERTICAL));
    }
    panelItem.setFocusable(false);
    TabRecord bookmark = panel.bookmarkModel.getBookmark(position, index);
    // With no bookmark at this index, a recycled row keeps its old field data and only the command
    // below runs.
    if (bookmark != null) {
      panelItem.setFieldData(0, bookmark.id);
      panelItem.setFieldData(3, bookmark.title);
      // type 9 marks a folder
      boolean isFolder = bookmark.type == 9;
      panelItem.setFieldData(5, ResourceHolder.getSharedInstance().getDrawable(isFolder ? 1536652030 : 1600662689));
      String url = bookmark.url;
      BookmarkLogoData logo;
      // Logo kind 2 is used for folders, 1 when a favicon bitmap is cached for the URL, and 3 when
      // it is not.
      if (isFolder) {
        logo = new BookmarkLogoData(this, 2, null);
      } else {
        Bitmap bitmap = FaviconCache.getInstance().loadBitmap(url, 0);
        if (bitmap != null) {
          logo = new BookmarkLogoData(this, 1, new BitmapDrawable(bitmap));
        } else {
          logo = new BookmarkLogoData(this, 3, null);
        }
      }
      panelItem.setLogo(logo.type, logo.drawable);
      panelItem.setLeaf(!isFolder);
      // Folders hide field 4. Other rows show their URL in field 4 and hide field 5.
      if (bookmark.type == 9) {
        panelItem.setFieldVisibility(4, View.GONE);
      } else {
        panelItem.setFieldVisibility(4, View.VISIBLE);
        panelItem.setFieldVisibility(5, View.GONE);
        panelItem.setFieldData(4, bookmark.url);
      }
    }
    // Command 228 is sent to every row returned, whether or not a bookmark was found.
    panelItem.processCommand(228, null, null);
    return panelItem;
  }

  @Override
  public final boolean canExpand(View view) {
    NaviBookmarkPanelItem panelItem;
    panelItem = (NaviBookmarkPanelItem) view;
    // Returns the row's leaf flag as it is. getChildView sets it true for non-folder rows.
    if (panelItem.isLeaf()) return true;
    else return false;
  }

  @Override
  public final boolean isFlat() {
    return true; 
  }

  @Override
  public final void clear() {
    // Clearing only refreshes toolbar visibility and leaves the model and trail as they are.
    panel.updateToolbarVisibility();
  }

  private int toPosition(Object data) {
    // null data resolves to the panel's root id, and any other value must be an Integer.
    int position = panel.getRootId();
    if (data != null) {
      position = ((Integer)data).intValue();
    }
    return position;
  }
  
  /**
   * 数据有更新。
   */
  @Override
  public final void notifyDataChanged() {
    super.notifyDataChanged();
    panel.updateToolbarVisibility();

    // With no model the tree view's visibility is left as it is. An empty root hides it under
    // every panelType, and any child makes it visible again.
    if (panel.bookmarkModel != null) {
      if (panel.bookmarkModel.getCount(panel.getRootId()) == 0) {
        switch (panel.panelType) {
        case 52:
          panel.treeView.setVisibility(View.GONE);
          break;
        case 56:
          panel.treeView.setVisibility(View.GONE);
          break;
        default:
          panel.treeView.setVisibility(View.GONE);
          break;
        }
      } else {
        panel.treeView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  @Override
  public final void onThemeChanged() {
    // A theme change reruns the full data refresh, so rows rebuild their drawables.
    notifyDataChanged();
  }
}
