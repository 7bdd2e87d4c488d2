/*
 * Click handler for the add-bookmark widget: it turns off opening in a new tab, updates the icon
 * mode to match, and makes the directory button layout visible.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class AddBookmarkWidgetClickListener implements android.view.View.OnClickListener {
    final AddBookmarkWidget widget;

    AddBookmarkWidgetClickListener(AddBookmarkWidget addbookmarkwidget) {
        widget = addbookmarkwidget;
    }

    @Override
    public final void onClick(View view) {
        widget.openInNewTab = false;
        widget.setIconMode(widget.openInNewTab);
        widget.dirButtonLayout.setVisibility(0);
    }
}
