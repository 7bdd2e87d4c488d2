/*
 * Tab widget bound to a flinger; each item selection is passed unchanged to the flinger's
 * onTabSelected.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;

final class FlingerTabSelectWidget extends BottomMenuContainerTabWidget {

    final BottomMenuFlinger flinger;

    FlingerTabSelectWidget(BottomMenuFlinger flinger, Context context) {
        super(context);
        this.flinger = flinger;
    }

    @Override
    public final void onItemSelected(MenuItemView itemView) {
        flinger.onTabSelected(itemView);
    }
}
