/*
 * Handles a tap on a shelf tile. Taps are ignored while the tile is locked or the shelf is in edit
 * mode. The trailing tile sends message 15, and a book tile sends message 2 with its id and
 * finished state.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.plugin.novel.bookdata.BookInfo;

final class BookItemClickListener implements View.OnClickListener
{
    final BookItemView owner;
    
    BookItemClickListener(BookItemView view)
    {
        owner = view;
    }
    
    @Override
    public final void onClick(View view)
    {
        if (owner.locked || owner.shelf.editMode)
        {
            return;
        }
        
        // isLocked() is true only for the trailing tile set up by setEditMode(true), which has no
        // book behind it.
        if (owner.isLocked())
        {
            Message2 message = Message2.obtain().put(435, true);
            owner.shelf.listener.handleMessage(15, message, null);
            message.recycle();
        }
        else
        {
            int position = owner.shelf.bookGrid.getPositionOf(owner);
            if (position != -1)
            {
                BookInfo book = (BookInfo)owner.shelf.books.get(position);
                // Books marked isSelected are skipped, so a tap on them sends nothing.
                if (book != null && !book.isSelected)
                {
                    int bookId = book.bookId;
                    boolean isLocal = book.isFinished();
                    
                    Message2 message2 = Message2.obtain()
                            .put(113, bookId).put(431, isLocal);
                    owner.shelf.listener.handleMessage(2, message2, null);
                    message2.recycle();
                }
            }
        }
    }
}
