/*
 * Holds what a context menu needs: the anchor view, a position, an opaque tag, and an ordered list
 * of items that callers add, remove by key, or read by index.
 */
package com.ucweb.ui.widget;

import android.view.View;

import java.util.ArrayList;

public final class ContextMenuModel {
    public View anchor = null;
    public int posX = 0;
    public int posY = 0;
    public Object tag = null;
    private ArrayList<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
    
    public final int getSize() {
        return items.size();
    }
    
    public final void addItem(ContextMenuItem item) {
        items.add(item);
    }
    
    public final void removeItem(String itemKey) {
        // Only the first item whose key equals itemKey is removed; the break right after remove
        // stops iterating over the changed list.
        for(ContextMenuItem item : items) {
            if(itemKey.equals(item.key)) {
                 items.remove(item);
                 break;
             }  
         }
     }

    public final ContextMenuItem getItem(int index) {
        // Out-of-range indexes, negatives included, return null instead of throwing.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public final ArrayList<ContextMenuItem> getItems() {
        return items;
    }
}
