/*
 * Builds a context menu for a menu key with two queries: first the group id whose string column
 * matches the key, then every row in that group, each turned into an item with a key and a
 * localized title.
 */
package com.ucweb.controller;

import com.ucweb.model.QueryBuilder;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.model.TabManager;
import com.ucweb.ui.widget.ContextMenuItem;
import com.ucweb.ui.widget.ContextMenuModel;

/**
 * Loads context menu items from database for a given menu key.
 */
public final class MenuItemsLoader {

    public static ContextMenuModel load(String menuKey) {
        // True when the current tab's int property 14 is 0; it only decides whether the
        // web_free_copy item is dropped below.
        boolean isDesktopMode = TabManager.getInstance()
                .getCurrentIntProperty(14) == 0;

        // Look up the menu group ID
        int groupId = QueryBuilder.of(29)
                .from(3)
                .whereString(115, 9, menuKey)
                .execute().firstId();

        // An id of -1 is treated as no matching group, so callers get null rather than an empty
        // model.
        if (-1 == groupId) {
            return null;
        } else {
            RowSet items = QueryBuilder.of(29)
                    .whereInt(4, 3, groupId)
                    .execute();

            // A group with no rows also yields null, so a non-null result holds at least one row,
            // though filtering may still leave it empty.
            if (items.size() <= 0) {
                return null;
            }

            ContextMenuModel menu = new ContextMenuModel();
            for (RowReader row : items) {
                String itemKey = row.getString(116);
                if (isDesktopMode && itemKey.equals("web_free_copy")) {
                    continue;
                }
                ContextMenuItem item = new ContextMenuItem();
                item.key = itemKey;
                String titleKey = row.getString(115);
                // The title key doubles as the fallback, so a key with no resource string shows as
                // the raw key.
                item.title = ResourceStore.getInstance().getString(titleKey, titleKey);
                menu.addItem(item);
            }
            return menu;
        }
    }
}
