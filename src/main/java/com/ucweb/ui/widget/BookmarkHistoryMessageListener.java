/*
 * Routes numbered actions from inner views up through the bookmark history widget. Most actions
 * are passed to the parent handler as a different message number, with the same message object.
 * Two actions toggle the title button locally. The return value tells the caller whether the
 * action was taken.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;

final class BookmarkHistoryMessageListener implements MessageInterceptor {
    final BookmarkHistoryWidget widget;

    BookmarkHistoryMessageListener(BookmarkHistoryWidget bookmarkhistorywidget) {
        this.widget = bookmarkhistorywidget;
    }

    @Override
    public final boolean onAction(int i, Message2 message2) {
        // Mapping: 1→406, 3→407, 4→408, 5→409, 8→710 and 9→752. Action 6 hides the title button
        // and action 7 shows it. For example, action 5 forwards the incoming message unchanged as
        // 409.
        switch (i) {
            case 1:
                this.widget.parentHandler.handleMessage(406, message2, null);
                return true;
            case 3:
                this.widget.parentHandler.handleMessage(407, message2, null);
                return true;
            case 4:
                this.widget.parentHandler.handleMessage(408, message2, null);
                return true;
            case 5:
                this.widget.parentHandler.handleMessage(409, message2, null);
                return true;
            case 6:
                this.widget.hideTitleButton();
                return true;
            case 7:
                this.widget.showTitleButton();
                return true;
            case 8:
                this.widget.parentHandler.handleMessage(710, message2, null);
                return true;
            case 9:
                this.widget.parentHandler.handleMessage(752, message2, null);
                return true;
            // Action 2 and any unlisted number are not handled here, and false lets the caller
            // deal with them.
            default:
                return false;
        }
    }
}
