package com.ucweb.plugin.novel.view.reader;

import android.widget.RadioGroup;

import com.ucweb.base.Message2;

/**
 * Picking a theme radio sends message 115 with the theme index (the radio id, 1 to 4) under key 74.
 */
final class ThemeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NovelReaderSettingMenuView menuView;

    ThemeCheckedListener(NovelReaderSettingMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == -1) {
            return;
        }
        final Message2 msg = Message2.obtain().put(74, Integer.valueOf(checkedId));
        menuView.commandHandler.handleMessage(115, msg, null);
        msg.recycle();
    }
}
