/*
 * List adapter for the quick-toolbar edit popup. It binds each QuickToolItem's icon, title and
 * checked state to a reused row view. The checked state is read from QuickLinkStore by item id,
 * and the attached QuickToolBarCheckListener writes changes back to the store.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.controller.QuickToolItem;
import com.ucweb.locale.LanguageManager;
import com.ucweb.model.QuickLinkStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.QuickToolBarPopupItemView;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.ArrayList;

final class QuickToolBarEditAdapter extends SafeBaseAdapter {
  final QuickToolBarEditPopup popup;
  /**
   * Must be non-null before any count or bind, because getCount reads its size directly.
   */
  private ArrayList<QuickToolItem> items = null;
  public QuickToolBarEditAdapter(QuickToolBarEditPopup popup, ArrayList items) {
    this.popup = popup;
    this.items = items;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // The id is simply the position, so ids change when the list order changes.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    QuickToolBarPopupItemView popupItemView = (QuickToolBarPopupItemView) convertView;
    if (popupItemView == null) {
      popupItemView = new QuickToolBarPopupItemView(popup.context);
    }
    final QuickToolItem tool = items.get(position);

    popupItemView.setImageData(items.get(position).icon);
    popupItemView.setStringData(items.get(position).title);
    // The checkbox shows whether the store currently holds this item's id, not a value kept in the
    // list.
    popupItemView.setCheckBoxData(QuickLinkStore.getInstance().containsId(tool.id));
    popupItemView.updateView();

    // A new listener is attached on every bind, so a recycled row always acts on the item it
    // currently shows.
    popupItemView.setOnClickListener(new QuickToolBarCheckListener(this, tool));
    // Theme and language refreshes run only when the row is flagged as out of date.
    if (ResourceHolder.getSharedInstance().needsThemeUpdate(popupItemView)) {
      popupItemView.onThemeChanged();
    }
    if (LanguageManager.updateViewTag(popupItemView)) {
      popupItemView.onLanguageChanged();
    }
    return popupItemView;
  }

  /**
   * 刷新数据列表，强制View更新
   */
  public final void refreshItems() {
    // Has the same effect as refreshAll: both only notify observers so that rows rebind.
    notifyDataSetChanged();
  }

  public final void refreshAll() {
    notifyDataSetChanged();
  }
}
