/*
 * Feeds the panel's bookmark model into a draggable tree list; each level is an Integer folder id,
 * and null stands for the panel's root folder. Counts, ids and records are looked up in
 * bookmarkModel by folder and position. getChildView binds or reuses BookmarkPanelItem rows, and
 * wrapView fills a breadcrumb widget from panel.labelMap, which getChildView restarts at the root
 * and expand trims or extends. notifyDataChanged also chooses between the list and the empty-state
 * views.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabRecord;
import com.ucweb.service.FaviconCache;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.view.BookmarkPanelItem;
import com.ucweb.ui.view.DraggableTreeListView;
import com.ucweb.ui.view.TreeDataAdapter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BookmarkTreeAdapter extends TreeDataAdapter
  implements ThemeChangeListener
{
  final BookmarkPanel panel;

  /**
   * Shared by every crumb widget: a crumb click reaches BookmarkTreeLevelListener, which makes the
   * value it receives the tree's parent item.
   */
  ResultCallback levelItemClickListener = new BookmarkTreeLevelListener(this);

  public BookmarkTreeAdapter(BookmarkPanel paramBookmarkPanel)
  {
    this.panel = paramBookmarkPanel;
  }

  @Override
  public final int getItemCount(Object level)
  {
    return panel.bookmarkModel == null ? 0 :panel.bookmarkModel.getItemCount(getLevel(level));
  }

  /**
   * Keeps labelMap matching the folder being opened, and relies on getChildView having already
   * created the map at the root. Crumbs are walked in insertion order, and a crumb for the same
   * folder cuts off every crumb after it. A new crumb is appended only when no crumb matches and
   * the map is not empty. Example: with crumbs {null, 5}, expand(null) leaves only the root crumb,
   * expand(5) changes nothing, and expand(8) appends 8 with its folder name.
   */
  @Override
  public final void expand(Object level)
  {
    boolean flag = false;
	int i = getLevel(level);
	new EmptyIterator(this);
	Iterator iterator = panel.labelMap.entrySet().iterator();
	boolean mismatch = false;
	while (true) {
		if (!iterator.hasNext())
		{
			flag = mismatch;
			break;
		}
		Map.Entry localEntry = (Map.Entry)iterator.next();
		if (i != getLevel(localEntry.getKey()))
		{
			mismatch = true;
			continue;
		}
		// drop every crumb after the matching level
		while (iterator.hasNext())
		{
			iterator.next();
			iterator.remove();
		}
		break;
	}
	if (flag)
	{
		panel.labelMap.put(level, panel.bookmarkModel.getFolderName(i));
	}
  }

  @Override
  public final void clear() {
	  BookmarkPanel.updateSelectAllState(panel);
	  panel.updateDeleteButton();
	  BookmarkPanel.refreshGroupListVisibility(panel);
  }

  @Override
  public final Object getParentItem(Object level)
  {
    int i = ((Integer)level).intValue();
    return panel.bookmarkModel.getParent(i);
  }

  /**
   * Returns the model's item id at the given position in this folder, not a count.
   */
  @Override
  public final int getChildCount(Object object, int level)
  {
    return panel.bookmarkModel.getItemId(getLevel(object), level);
  }

  /**
   * Null means the root folder, so getLevel(null) gives the root folder id and getLevel(7) gives
   * 7.
   */
  private int getLevel(Object level) {
	  int i = BookmarkPanel.rootFolderOf(panel);
	  return (level != null) ? ((Integer)level).intValue() : i;
  }

  /**
   * Returns the flag getChildView stores with setLeaf, which is false for records of type 9 and
   * true for any other type.
   */
  @Override
  public final boolean canExpand(View paramView)
  {
    return ((BookmarkPanelItem)paramView).isLeaf();
  }

  /**
   * Reuses the given view as a crumb widget, or creates one when it is null, then rewires the
   * click listener and passes the current labelMap on each call.
   */
  @Override
  public final View wrapView(View parnetView)
  {
    BookmarkCrumbFileWidget bookmarkCrumbFileWidget = (BookmarkCrumbFileWidget)parnetView;
    if(bookmarkCrumbFileWidget == null) {
    	bookmarkCrumbFileWidget = new BookmarkCrumbFileWidget(panel.context);
    }
    bookmarkCrumbFileWidget.setOnLevelItemClickListener(levelItemClickListener);
    bookmarkCrumbFileWidget.setCrumbs(panel.labelMap);
    return bookmarkCrumbFileWidget;
  }

  @Override
  public final View getChildView(Object parent, int level, View childView)
  {
    int i = getLevel(parent);
    // Drawing the root restarts the crumbs with one localized root label; LinkedHashMap keeps
    // insertion order, which expand depends on to cut trailing crumbs.
    if (i == BookmarkPanel.rootFolderOf(panel))
    {
      panel.labelMap = new LinkedHashMap<Object,String>();
      panel.labelMap.put(parent, ResourceStore.getInstance().getString("bookmark", "bookmark"));
    }
    BookmarkLogo bookmarkLogo;
    BookmarkPanelItem bookmarkPanelItem = (BookmarkPanelItem)childView;
    if(bookmarkPanelItem == null)
    {
      Context context = panel.context;
      DraggableTreeListView listView = panel.treeListView;
      bookmarkPanelItem = new BookmarkPanelItem(context);
      bookmarkPanelItem.setOnCheckedTag(bookmarkPanelItem);
      bookmarkPanelItem.setOnClickedTag(bookmarkPanelItem);
    }
    TabRecord localTabRecord = panel.bookmarkModel.getItem(i, level);
    // With no record at this position, a recycled row is left as it was and only command 228 is
    // sent.
    if (localTabRecord != null)
    {
      if (localTabRecord != null)
      {
    	//id
        bookmarkPanelItem.setFieldData(0, localTabRecord.id);
        //title
        bookmarkPanelItem.setFieldData(3, localTabRecord.title);
        //保存该Item是否是文件夹
        boolean isLeaf = localTabRecord.type == 9;
        String url = localTabRecord.url;
        // Type 9 gets logo type 2 with no drawable; any other type gets type 1 with the cached
        // favicon for its url, or type 3 when the cache has no bitmap.
        if(isLeaf){
          bookmarkLogo = new BookmarkLogo(this, 2, null);
        }else{
          Bitmap bitmap = FaviconCache.getInstance().loadBitmap(url, 0);
          if(bitmap != null){
            bookmarkLogo = new BookmarkLogo(this, 1, new BitmapDrawable(bitmap));
          }else{
        	  bookmarkLogo = new BookmarkLogo(this, 3, null);
          }
        }
        bookmarkPanelItem.setLogo(bookmarkLogo.type, bookmarkLogo.drawable);
        bookmarkPanelItem.setLeaf(!isLeaf);
        // The listener is detached while the stored state (1 means checked) is applied and
        // reattached afterwards, so the binding itself cannot reach it.
        bookmarkPanelItem.setOnCheckedChangeListener(null);
        bookmarkPanelItem.setOnCheckedState(localTabRecord.state == 1);
        bookmarkPanelItem.setOnCheckedChangeListener(panel.dragListener);
        bookmarkPanelItem.setOnClickChangeListener(panel.clickListener);
        // Both branches set fields 1, 6 and 7, to VISIBLE (0) or GONE (8), because a recycled row
        // may hold either state.
        if(panel.selectionController.isExpanded()){
          bookmarkPanelItem.setFieldVisibility(1, 0);
          bookmarkPanelItem.setFieldVisibility(6, 0);
          bookmarkPanelItem.setFieldVisibility(7, 0);
        }else{
        	bookmarkPanelItem.setFieldVisibility(1, 8);
        	bookmarkPanelItem.setFieldVisibility(6, 8);
        	bookmarkPanelItem.setFieldVisibility(7, 8);
        }
      }
      if (localTabRecord.type == 9){
    	bookmarkPanelItem.setFieldVisibility(4, 8);
        bookmarkPanelItem.setFieldVisibility(5, 0);
      }else{
    	bookmarkPanelItem.setFieldVisibility(4, 0);
        bookmarkPanelItem.setFieldVisibility(5, 8);
        bookmarkPanelItem.setFieldData(4, localTabRecord.url);
      }
    }
    bookmarkPanelItem.processCommand(228, null, null);
    return bookmarkPanelItem;
  }

  @Override
  public final void notifyDataChanged()
  {
    super.notifyDataChanged();
    panel.updateCloudItems();
    if(panel.bookmarkModel != null){
        // Only the root folder's count is checked. When it is empty, data types 52 and 56 show the
        // sync empty view tagged with that type, any other type shows the general empty view, and
        // the list is hidden in every case. With no model, no visibility changes.
        if(panel.bookmarkModel.getItemCount(BookmarkPanel.rootFolderOf(panel)) == 0){
            switch(panel.dataType){
            case 52:
              panel.noItemBg.setVisibility(8);
              panel.treeListView.setVisibility(8);
              panel.noItemBgPhoneOrPc.setVisibility(0);
              panel.syncEmptyWidget.setDataType(52);
              return;
            case 56:
              panel.noItemBg.setVisibility(8);
              panel.treeListView.setVisibility(8);
              panel.noItemBgPhoneOrPc.setVisibility(0);
              panel.syncEmptyWidget.setDataType(56);
              return;
            default:
              panel.noItemBg.setVisibility(0);
              panel.treeListView.setVisibility(8);
              panel.noItemBgPhoneOrPc.setVisibility(8);
              return;
            }
        }else{
          panel.noItemBg.setVisibility(8);
          panel.noItemBgPhoneOrPc.setVisibility(8);
          panel.treeListView.setVisibility(0);
        }
    }
  }

  @Override
  public final void onThemeChanged()
  {
    notifyDataChanged();
  }
}
