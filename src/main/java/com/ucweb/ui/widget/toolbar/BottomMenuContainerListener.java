/*
 * Forwards scroll progress to the container's bottomView, and drops progress that arrives while
 * bottomView is null.
 */
package com.ucweb.ui.widget.toolbar;

final class BottomMenuContainerListener implements ScrollProgressListener {

    final BottomMenuContainer container;

    BottomMenuContainerListener(BottomMenuContainer view) {
        this.container = view;
    }

    @Override
    public final void onProgress(float progress) {
        if (container.bottomView != null) {
            container.bottomView.setProgress(progress);
        }
    }
}
