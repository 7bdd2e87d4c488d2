package com.ucweb.ui.widget.toolbar;

/**
 * Represent a callback which notifies scroll progress.
 */
public interface ScrollProgressListener {

    /**
     * BottomMenuContainerListener passes each value on unchanged to the bottom view.
     */
    void onProgress(float progress);
}
