/*
 * Click handler for one group's footer that passes its fixed index to the folding bar's current
 * listener, through onGroupToggle.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class FoldingBarFooterClickListener implements android.view.View.OnClickListener {
    final FoldingBar bar;
    final int index;

    FoldingBarFooterClickListener(FoldingBar foldingbar, int i) {
        bar = foldingbar;
        index = i;
    }

    @Override
    public final void onClick(View view) {
        bar.listener.onGroupToggle(index);
    }
}
