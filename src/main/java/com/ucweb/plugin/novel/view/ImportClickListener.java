/*
 * On click, sends message 15 with key 435 set to true to the bookshelf listener, then recycles the
 * message after the call.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.base.Message2;

final class ImportClickListener implements View.OnClickListener
{
    final NovelBookShelf bookShelf;

    ImportClickListener(NovelBookShelf bookshelf) {
        bookShelf = bookshelf;
    }

    @Override
    public void onClick(View v) {

        Message2 msg = Message2.obtain().put(435, true);
        bookShelf.listener.handleMessage(15, msg, null);
        msg.recycle();
    }
}
