/*
 * Keeps a book's flag in step with its tile's checkbox. It then enables or disables item 2 of the
 * shelf's bottom panel, depending on whether any book on the shelf is flagged.
 */
package com.ucweb.plugin.novel.view;

import android.widget.CompoundButton;

import com.ucweb.plugin.novel.bookdata.BookInfo;

final class BookItemCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final BookItemView owner;
    
    BookItemCheckListener(BookItemView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        int position;
        // The tile's grid position indexes shelf.books. A value of -1 means the tile is not in the
        // grid, so no flag is written, but the panel item is still refreshed.
        position = owner.shelf.bookGrid.getPositionOf(owner);
        if (position != -1)
        {
            BookInfo book = (BookInfo)owner.shelf.books.get(position);
            book.isFlagged = isChecked;
        }
        
        boolean anyChecked = false;
        if (owner.shelf.books != null)
        {
            int itemCount = owner.shelf.books.size();
            int i = 0;
            // The scan stops at the first flagged book; flags false, true, false give true after
            // two steps.
            while (i < itemCount)
            {
                if (((BookInfo)owner.shelf.books.get(i)).isFlagged)
                {
                    anyChecked = true;
                    break;
                }
                i += 1;
            }
        }
        
        owner.shelf.bottomPanel.findItemById(2).setEnabled(anyChecked);
    }
}
