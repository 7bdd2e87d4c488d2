/*
 * Casts the clicked view to ToolBarItemView and hands it to the stored item's listener, so attach
 * it only to ToolBarItemViews.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

final class ToolBarItemClickListener implements View.OnClickListener {

    final ToolBarItemView listener;

    ToolBarItemClickListener(ToolBarItemView listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.listener.onItemSelected((ToolBarItemView) v);
    }
}
