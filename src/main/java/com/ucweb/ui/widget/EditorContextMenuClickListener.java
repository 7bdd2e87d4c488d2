/*
 * Click handler bound to one context-menu item. On any click it runs the editor menu's command for
 * that item's key, whichever view was clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class EditorContextMenuClickListener implements android.view.View.OnClickListener {
    final ContextMenuItem item;
    final EditorContextMenu menu;

    EditorContextMenuClickListener(EditorContextMenu editorcontextmenu, ContextMenuItem menuitem) {
        menu = editorcontextmenu;
        item = menuitem;
    }

    @Override
    public final void onClick(View view) {
        EditorContextMenu.runMenuCommand(menu, item.key);
    }
}
