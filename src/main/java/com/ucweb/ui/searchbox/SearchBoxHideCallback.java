/*
 * On release, has the search box widget refresh its content bitmap through updateContentBitmap.
 */
package com.ucweb.ui.searchbox;

import com.ucweb.model.Releasable;

final class SearchBoxHideCallback implements Releasable {
    final SearchBoxWidget widget;

    SearchBoxHideCallback(SearchBoxWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void release() {
        widget.updateContentBitmap();
    }
}
