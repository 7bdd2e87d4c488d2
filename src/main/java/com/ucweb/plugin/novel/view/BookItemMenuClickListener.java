/*
 * Handles a tap on a tile's menu button by sending message 23 to the shelf listener, carrying the
 * tile view and its book's name. The pooled message is recycled once handleMessage returns, so the
 * listener must not keep it.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.plugin.novel.bookdata.BookInfo;

final class BookItemMenuClickListener implements View.OnClickListener
{
    final BookItemView owner;
    
    BookItemMenuClickListener(BookItemView view)
    {
        owner = view;
    }
    
    @Override
    public final void onClick(View view)
    {
        int position = owner.shelf.bookGrid.getPositionOf(owner);
        // Nothing is sent when the tile is not in the grid.
        if (position == -1)
        {
            return;
        }
        
        BookInfo book = (BookInfo)owner.shelf.books.get(position);
        String bookName = book.name;
        
        Message2 message = Message2.obtain().put(
                44, owner).put(32, bookName);
        owner.shelf.listener.handleMessage(23, message, null);
        message.recycle();
    }
}
