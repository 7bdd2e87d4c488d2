/*
 * Casts the clicked view to MenuItemView and hands it to the stored item's owner, so attach it
 * only to MenuItemViews.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {

    final MenuItemView itemView;

    MenuItemClickListener(MenuItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        itemView.owner.onItemTapped((MenuItemView) view);
    }
}
