/*
 * Tab widget that hands each selected item straight to the flinger's onTabSelected, and keeps no
 * selection state of its own.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;

final class FlingerTabClickWidget extends BottomMenuContainerTabWidget {

    final BottomMenuFlinger flinger;

    FlingerTabClickWidget(BottomMenuFlinger flinger, Context context) {
        super(context);
        this.flinger = flinger;
    }

    @Override
    public final void onItemSelected(MenuItemView itemView) {
        flinger.onTabSelected(itemView);
    }
}
