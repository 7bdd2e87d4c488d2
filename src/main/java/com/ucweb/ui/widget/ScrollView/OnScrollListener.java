package com.ucweb.ui.widget.ScrollView;

/**
 * Told after each change of a ScrollViewEx's scroll position.
 */
public interface OnScrollListener {
    void onScroll();
}
