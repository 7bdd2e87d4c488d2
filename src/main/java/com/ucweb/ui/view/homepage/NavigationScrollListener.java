package com.ucweb.ui.view.homepage;

import com.ucweb.ui.widget.ScrollView.OnScrollListener;

/**
 * Listens for scroll updates of the navigation page.
 */
final class NavigationScrollListener implements OnScrollListener {
    final NavigationPagePhone phone;

    /**
     * @param phone the owner instance of this object.
     */
    NavigationScrollListener(final NavigationPagePhone phone) {
        this.phone = phone;
    }

    /**
     * Each scroll step updates the sticky tile first, then the background.
     */
    @Override
    public final void onScroll() {
        phone.updateStickyTile();
        phone.updateBackground();
    }
}
