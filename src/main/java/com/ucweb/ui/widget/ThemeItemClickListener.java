/*
 * Moves the theme selection to the clicked swatch and reports it as message 1085, with the
 * swatch's child index under key 223. Clicking the swatch that is already selected does nothing.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class ThemeItemClickListener implements View.OnClickListener {
    final ThemeColorListLayout owner;

    ThemeItemClickListener(ThemeColorListLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.selectedItem != view) {
            // May be null when no option matched the feature's value at build time.
            if (owner.selectedItem != null) {
                owner.selectedItem.setSelected(false);
            }
            owner.selectedItem = (ThemeColorItemView) view;
            owner.selectedItem.setSelected(true);

            // The child index equals the option position, because the layout holds only swatches,
            // added one per option.
            Message2 msg = Message2.obtain().put(223, Integer.valueOf(this.owner.indexOfChild(view)));
            owner.handler.handleMessage(1085, msg, null);
            msg.recycle();
        }
    }
}
