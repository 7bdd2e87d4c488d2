/*
 * Any click sends message 1, with no payload, to the bookshelf's listener.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class ShelfClickListener implements View.OnClickListener
{
    final NovelBookShelf bookShelf;

    ShelfClickListener(final NovelBookShelf b)
    {
        this.bookShelf = b;
    }


    @Override public void onClick(final View v)
    {
        bookShelf.listener.handleMessage(1, null, null);
    }
}
