/*
 * Supplies chapter rows for NovelContentWidget's list from its chapters field. It reuses
 * ChapterItemView rows and rebinds and re-themes each row on every getView.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.plugin.novel.bookdata.FavoriteItem;

final class ContentAdapter extends BaseAdapter
{
    final NovelContentWidget widget;
    
    ContentAdapter(NovelContentWidget widget)
    {
        this.widget = widget;
    }
    
    @Override
    public final int getCount()
    {
        // A null chapter list gives an empty list.
        return (widget.chapters == null) ? 0 : widget.chapters.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        // No item object is exposed; the position serves as the id.
        return null;
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ChapterItemView view = (ChapterItemView)convertView;
        
        if (view == null)
        {
            view = new ChapterItemView(widget, widget.getContext());
        }
        
        // Checked against the list's current size; a position at or past the end returns null
        // instead of a row.
        if (widget.chapters.size() <= position)
        {
            view = null;
        }
        else
        {
            FavoriteItem item = (FavoriteItem)widget.chapters.get(position);
            view.bind(item);
            view.applyTheme();
        }
        
        return view;
    }
}
