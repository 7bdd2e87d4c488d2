/*
 * On click, tries the bookshelf's back handling first, and sends message 12 to its listener only
 * when handleBack returns false.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class ShelfEditClickListener implements View.OnClickListener
{
    final NovelBookShelf bookShelf;

    ShelfEditClickListener(final NovelBookShelf bookShelf)
    {
        this.bookShelf = bookShelf;
    }

    @Override public void onClick(final View v)
    {
        if (!bookShelf.handleBack()) {
            bookShelf.listener.handleMessage(12, null, null);
        }
    }
}
