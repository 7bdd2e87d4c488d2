/*
 * Click handler for the add-bookmark widget that sets openInNewTab to true, applies that value
 * through setIconMode and removes dirButtonLayout from the layout.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class AddBookmarkCancelListener implements View.OnClickListener {
    final AddBookmarkWidget bookmarkWidget;

    AddBookmarkCancelListener(AddBookmarkWidget widget) {
        bookmarkWidget = widget;
    }

    public final void onClick(View v) {
    	bookmarkWidget.openInNewTab = true;
    	bookmarkWidget.setIconMode(bookmarkWidget.openInNewTab);
   	 	bookmarkWidget.dirButtonLayout.setVisibility(View.GONE);
    }
}
