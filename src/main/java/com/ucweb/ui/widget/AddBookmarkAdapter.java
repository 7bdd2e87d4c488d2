/*
 * Supplies the rows of the add-bookmark widget's list: setItems hands over the entries, getCount
 * reports how many there are, and getView binds one entry into a reused AddBookmarkDirectoryView,
 * refreshes its theme when needed and shows the selection marker only on the row equal to the
 * widget's selectedFolderIndex.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.List;

final class AddBookmarkAdapter extends SafeBaseAdapter {
    private Context context = null;
    private List<AddBookmarkEntry> items = null;
    final AddBookmarkWidget widget;

    public AddBookmarkAdapter(AddBookmarkWidget widget, Context context) {
        super();
        this.widget = widget;
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show up on the next
     * getCount and getView.
     */
    public final void setItems(List<AddBookmarkEntry> users) {
        items = users;
    }

    @Override
    public final int getCount() {
        // A null list reports zero rows, which keeps getView from reading the list before setItems
        // is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AddBookmarkDirectoryView directoryView = null;
        if (convertView == null) {
            directoryView = new AddBookmarkDirectoryView(this.widget, this.context);
        } else {
            // Recycled views are cast without a check, so every row view in this list must be an
            // AddBookmarkDirectoryView.
            directoryView = (AddBookmarkDirectoryView) convertView;
        }
        directoryView.bindItem(items.get(position));

        if (ResourceHolder
                .getSharedInstance().needsRefresh(directoryView)) {
            directoryView.refreshTheme();
        }
        
        // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows
        // keep the same layout.
        directoryView.setSelectedVisibility(widget.selectedFolderIndex == position ? View.VISIBLE : View.INVISIBLE);
        
        return directoryView;
    }
}
