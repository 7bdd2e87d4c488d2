package com.ucweb.plugin.novel.view.reader;

import android.view.View;

import com.ucweb.base.Message2;

/**
 * Moves a menu item to its next drawable and sends the id of the state it shows now, with a
 * message the reader fills with its position (the bookmark's 106 and the catalog's 26 read it),
 * recycled after the call; an item with one drawable sends its id on every click.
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
        Message2 msg = Message2.obtain();
        item.listener.handleMessage(item.ids[item.index], msg, null);
        msg.recycle();
    }
}
