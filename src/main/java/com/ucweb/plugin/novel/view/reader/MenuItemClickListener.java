package com.ucweb.plugin.novel.view.reader;

import android.view.View;

/**
 * Moves a menu item to its next drawable and sends the id of the state it shows now; an item with
 * one drawable sends its id on every click.
 */
final class MenuItemClickListener implements View.OnClickListener {
    final NovelReaderMenuItem item;

    MenuItemClickListener(NovelReaderMenuItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (item.drawables == null || item.drawables.length == 0) {
            return;
        }
        item.index = (item.index + 1) % item.drawables.length;
        item.imageView.setImageDrawable(item.drawables[item.index]);
        item.listener.handleMessage(item.ids[item.index], null, null);
    }
}
