/*
 * Tracks the reader's font-size selector: each user-driven change writes a new size to the shared
 * config and sends command 116 to the settings menu's handler, while onReset sends 218 only if at
 * least one such change happened since the previous reset, then clears the flag.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.SelectionListener;

final class FontSizeListener implements SelectionListener {

    final NovelReaderSettingMenuView menuView;

    private boolean changed;

    FontSizeListener(NovelReaderSettingMenuView menuView) {
        this.menuView = menuView;
        changed = false;
    }

    @Override
    public final void onReset() {
        if (changed) {
            menuView.commandHandler.handleMessage(218, null, null);
        }
        changed = false;
    }

    @Override
    public final void onStateChanged(int position, boolean asUser) {
        if (asUser) {
            changed = true;
            ConfigManager.getInstance().setInt("novel_reader_font_size", 
                    22 + position);
            menuView.commandHandler.handleMessage(116, null, null);
        }
    }

}
