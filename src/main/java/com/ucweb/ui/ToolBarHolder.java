/*
 * Holds a menu model together with the popup stack manager that displays it. setToolBar shows
 * popup 11 at the given menu's posX and posY, relative to the owner's root layout, but does not
 * store that menu, so getToolBar still returns the model passed to the constructor.
 */
package com.ucweb.ui;

import com.ucweb.ui.widget.ContextMenuModel;

public final class ToolBarHolder {
    final BrowserWidgetManager owner;
    PopupStackManager toolBarController;
    ContextMenuModel toolBar;

    ToolBarHolder(BrowserWidgetManager owner, PopupStackManager toolBarController, ContextMenuModel toolBar) {
        this.toolBarController = null;
        this.toolBar = null;
        this.owner = owner;
        this.toolBarController = toolBarController;
        this.toolBar = toolBar;
    }

    public final ContextMenuModel getToolBar() {
        return this.toolBar;
    }

    public final void setToolBar(ContextMenuModel menu) {
        this.toolBarController.showPopupAtLocation(11, this.owner.rootLayout, 51, menu.posX, menu.posY);
    }
}
