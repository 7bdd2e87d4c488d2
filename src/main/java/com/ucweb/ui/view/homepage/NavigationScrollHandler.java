/*
 * Splits one vertical scroll step dy between the outer scroll view and the expanded sub-navigation
 * page's own content. It finds the expanded group and its tile offset ty. If the step would carry
 * the tile across offset 0, the outer view scrolls by -ty so the tile sits exactly at 0, and the
 * remainder newTy goes to the inner page. The return value tells the caller whether the step was
 * taken here.
 */
package com.ucweb.ui.view.homepage;

import com.ucweb.ui.widget.ScrollView.ScrollHandler;

final class NavigationScrollHandler implements ScrollHandler {
    final NavigationPagePhone phone;

    /**
     * @param phone the owner instance of this object.
     */
    NavigationScrollHandler(final NavigationPagePhone phone) {
        this.phone = phone;
    }

    @Override
    public final boolean handleScroll(final int dy) {
        // The result stays true for the two crossing cases, whatever the inner page reports there.
        boolean handled = true;
        int order = phone.feedAdapter.findExpandedIndex();

        if (order != (-1)) {
            int ty = phone.getTileOffset(order);
            int newTy = ty + dy;
            // Example: ty = 30 and dy = 50 give newTy = -20. The outer view scrolls by -30 to
            // align the tile, and -20 is passed to the page.
            if (ty > 0 && newTy <= 0) {
                phone.scrollView.scrollBy(0, -ty);
                phone.feedAdapter.canScrollPage(order, newTy);
            } else if (ty < 0 && newTy >= 0) {
                phone.scrollView.scrollBy(0, -ty);
                phone.feedAdapter.canScrollPage(order, newTy);
            } else if (ty == 0 || (ty > 0 && dy > 0) || (ty < 0 && dy < 0)) {
                handled = phone.feedAdapter.canScrollPage(order, dy);
            } else {
                // Here the step moves the tile toward 0 without reaching it, for example ty = 30
                // and dy = -10. The step is left to the outer scroll view.
                handled = false;
            }
        } else {
            // With no expanded group there is nothing inside to scroll.
            handled = false;
        }
        return handled;
    }

}
