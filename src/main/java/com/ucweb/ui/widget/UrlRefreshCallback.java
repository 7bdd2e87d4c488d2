/*
 * On release, reloads the UrlInputView's site bitmap and then its site icon, in that order.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Releasable;

final class UrlRefreshCallback implements Releasable {

    final UrlInputView urlView;

     UrlRefreshCallback(UrlInputView view) {
        urlView = view;
    }

    @Override
    public final void release() {
        urlView.loadSiteBitmap();
        urlView.loadSiteIcon();
    }
}
