/*
 * Scroll progress callback that shows the page next to the current one, in the direction of the
 * scroll, and then passes the progress on to the custom listener.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.view.ProgressCallback;

final class HomePageTopViewScrollListener implements ProgressCallback {
    final HomePageTopView view;

    HomePageTopViewScrollListener(HomePageTopView homepagetopview) {
        view = homepagetopview;
    }

    @Override
    public final void onProgress(float f) {
        int i = view.getCurrentIndex();
        // Example: at index 2, a progress of 2.3 shows page 3, while 1.7 or exactly 2.0 shows page
        // 1.
        if (f > i) {
            i++;
        } else {
            i--;
        }
        view.showPage(i);
        view.customListener.onProgress(f);
    }
}
