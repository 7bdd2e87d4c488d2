/*
 * Forwards a tap on a breadcrumb view to the crumb widget's level callback, passing the tapped
 * view's tag as the result.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkCrumbFileClickListener implements View.OnClickListener {
    final BookmarkCrumbFileWidget crumbWidget;

    BookmarkCrumbFileClickListener(BookmarkCrumbFileWidget bookmarkcrumbfilewidget) {
        this.crumbWidget = bookmarkcrumbfilewidget;
    }

    @Override
    public final void onClick(View view) {
        // If no callback is set, the tap is ignored.
        if (this.crumbWidget.levelItemClickListener != null) {
            this.crumbWidget.levelItemClickListener.onResult(view.getTag());
        }
    }
}
