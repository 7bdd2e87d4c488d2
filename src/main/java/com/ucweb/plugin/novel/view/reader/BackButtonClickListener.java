package com.ucweb.plugin.novel.view.reader;

import android.view.View;

/**
 * The reader's back button sends message 12, the novel plugin's "back".
 */
final class BackButtonClickListener implements View.OnClickListener {
    final NovelReaderMenuView menuView;

    BackButtonClickListener(NovelReaderMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View view) {
        menuView.commandHandler.handleMessage(12, null, null);
    }
}
