/*
 * On click, sends message 0 to the bookshelf's listener with key 435 set to true, then recycles
 * the message once handleMessage returns.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.base.Message2;

final class AddBookClickListener implements View.OnClickListener
{
    final NovelBookShelf bookShelf;


    AddBookClickListener(final NovelBookShelf bookshelf)
    {
       this.bookShelf = bookshelf;
    }

    @Override
    public void onClick(View v) {
        Message2 msg = Message2.obtain().put(435, true);
        bookShelf.listener.handleMessage(0, msg, null);
        msg.recycle();
    }
}
