/*
 * Releasable whose release call makes the UrlInputView handle a status change through
 * handleStatusChange.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.Releasable;

final class UrlModelCallback implements Releasable {
    final UrlInputView urlView;

     UrlModelCallback(UrlInputView view) {
        urlView = view;
    }

    @Override
    public final void release() {
        UrlInputView.handleStatusChange(urlView);
    }
}
