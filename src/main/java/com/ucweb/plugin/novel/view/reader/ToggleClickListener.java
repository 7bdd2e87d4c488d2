package com.ucweb.plugin.novel.view.reader;

import android.view.View;

/**
 * A click on the background of a menu bar shows or hides the menu.
 */
final class ToggleClickListener implements View.OnClickListener {
    final NovelReaderMenuView menuView;

    ToggleClickListener(NovelReaderMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View view) {
        menuView.toggleMenu();
    }
}
