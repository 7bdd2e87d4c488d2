/*
 * Passes scroll progress on to the home page's bottom view; while that view is null, the progress
 * is dropped.
 */
package com.ucweb.ui.widget;

final class HomePageProgressForwarder implements ProgressListener {
    final HomePage page;

    HomePageProgressForwarder(HomePage homepage) {
        page = homepage;
    }

    @Override
    public final void onProgress(float f) {
        if (page.bottomView != null) {
            page.bottomView.setScrollProgress(f);
        }
    }
}
