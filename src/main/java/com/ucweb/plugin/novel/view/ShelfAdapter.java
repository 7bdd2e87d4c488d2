/*
 * Feeds the draggable tile grid with one BookItemView per book plus a trailing tile, so 3 books
 * give 4 tiles, with position 3 as the trailing one. getView configures each tile in order: mode,
 * lock, overlay visibility, book data, then either progress or checkbox status. applyTheme comes
 * last because it depends on the mode. Outside shelf edit mode a book tile shows parse text or
 * download progress; in edit mode it shows the checkbox status.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.plugin.novel.bookdata.BookInfo;
import com.ucweb.ui.view.draggabletiles.DraggableTilesAdapter;

import java.util.List;

final class ShelfAdapter extends DraggableTilesAdapter
{
    private List<BookInfo> items;
    final NovelBookShelf shelf;
    
    ShelfAdapter(NovelBookShelf shelf)
    {
        this.shelf = shelf;
    }
    
    public final void setItems(List<BookInfo> items)
    {
        this.items = items;
        // The list is kept by reference and the grid is told to refresh.
        notifyDataChanged();
    }
    
    @Override
    public final int getCount()
    {
        int count = (items == null) ? 0 : items.size();
        return count + 1;
    }
    
    @Override
    public final int getItemType(int position)
    {
        // Every position returns shelf.panelHeight, so no position is told apart by type.
        return shelf.panelHeight;
    }
    
    @Override
    public final View getView(int position, View convertView, boolean isRemovable)
    {
        if (items == null)
        {
            // With no list set the grid gets no views, even though getCount reports one tile.
            return null;
        }
        
        boolean isEditItem = position == items.size();
        BookItemView view = (BookItemView)convertView;
        
        if (view == null)
        {
            view = new BookItemView(shelf, shelf.getContext());
        }
        
        // The trailing tile gets the mode whose isLocked() is true, which skips all book binding
        // below. items.get is therefore never called with position equal to items.size().
        view.setEditMode(isEditItem);
        view.setLocked(isRemovable);
        
        if (!view.isLocked())
        {
            // The menu button shows only on removable tiles, and the text layer only while the
            // shelf is in edit mode.
            int buttonVisibility = isRemovable ? 0 : 8;
            view.setChildVisibility(0, buttonVisibility);
            
            int removableVisibility = shelf.editMode ? 0 : 8;
            view.setChildVisibility(5, removableVisibility);
            
            if (items != null)
            {
                BookInfo info = items.get(position);
                view.bindBook(info);
            }
            
            if (!view.isRemovable())
            {
                BookInfo book = items.get(position);
                Message2 message = Message2.obtain();
                
                // the download query is only made for books that are not being parsed
                boolean shouldShowProgress = book.isSelected
                        || NovelBookShelf.queryOfflineProgress(book.bookId, message);
                
                if (shouldShowProgress)
                {
                    view.setChildVisibility(6, 0);
                    
                    if (book.isSelected)
                    {
                        String message2 = ResourceStore.getInstance().getString(
                                "novel_full_text_parsing", "novel_full_text_parsing");
                        view.setProgressText(message2);
                    }
                    else
                    {
                        // The progress percentage is read from key 29 of the filled message,
                        // defaulting to 0.
                        int progress = (Integer)Message2.getValue(
                                message, 29, 0);
                        view.setProgress(progress);
                    }
                }
                else
                {
                    view.setChildVisibility(6, 8);
                }
                
                // Recycled on both branches once its values have been read.
                message.recycle();
            }
            else
            {
                BookInfo book = items.get(position);
                view.bindStatus(book);
            }
        }
        else
        {
            view.setChildVisibility(5, 8);
        }
        
        view.applyTheme();
        
        return view;
    }
    
    @Override
    public final void recycleView(View view)
    {
    }
}
