/*
 * Handles taps on the bookmark history panel's bottom bar. It picks a behaviour from the tapped
 * item's id and its current index. Depending on the pair, it sends a request to the parent
 * handler, switches the bookmark panel in or out of select mode, deletes the selection, or swaps
 * which menu the widget shows. Each inner branch returns, so no outer case falls through into the
 * next.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;
import com.ucweb.ui.panel.PanelBottomItemView;
import com.ucweb.ui.panel.PanelItemCallback;

final class BookmarkHistoryPanelListener implements PanelItemCallback {
    final BookmarkHistoryWidget widget;

    BookmarkHistoryPanelListener(BookmarkHistoryWidget bookmarkhistorywidget) {
        this.widget = bookmarkhistorywidget;
    }

    @Override
    public final void onItemSelected(PanelBottomItemView panelbottomitemview) {
        switch (panelbottomitemview.getId()) {
            case 1:
                switch (panelbottomitemview.getCurrentIndex()) {
                    case 1:
                        // Sends message 884 with the widget's checked id, a true flag and data
                        // type 5. The message is recycled after the handler returns.
                        Message2 put = Message2.obtain().put(191, Integer.valueOf(this.widget.getCheckedId())).put(192, Boolean.valueOf(true)).put(53, Integer.valueOf(5));
                        this.widget.parentHandler.handleMessage(884, put, null);
                        put.recycle();
                        return;
                    case 2:
                        // Select mode is turned on before the edit menu is shown. Index 3 below
                        // reverses both.
                        this.widget.bookmarkPanel.setSelectMode(true);
                        this.widget.showEditMenu();
                        return;
                    case 3:
                        this.widget.bookmarkPanel.setSelectMode(false);
                        this.widget.showDoneMenu();
                        return;
                    default:
                        return;
                }
            // Item 2 acts only at index 1, deleting the panel's selected entries. Other indexes
            // are ignored.
            case 2:
                switch (panelbottomitemview.getCurrentIndex()) {
                    case 1:
                        this.widget.bookmarkPanel.deleteSelected();
                        return;
                    default:
                        return;
                }
            case 3:
                switch (panelbottomitemview.getCurrentIndex()) {
                    case 1:
                        // The selection count is cleared before edit mode starts, so a new edit
                        // session starts counting from zero.
                        this.widget.bookmarkPanel.resetSelectionCount();
                        this.widget.enterEditMode();
                        return;
                    case 2:
                        // Notification is done through a static helper that takes the widget.
                        BookmarkHistoryWidget.notifyParent(this.widget);
                        return;
                    case 3:
                        // The panel finishes its done handling before the normal menu replaces the
                        // current one.
                        this.widget.bookmarkPanel.onDoneClick();
                        this.widget.showNormalMenu();
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
