/*
 * Feeds the chapter list of the widget's current book to a ListView. It reads the count and each
 * chapter from NovelDataManager on every call instead of caching them. Each row is a
 * ChapterTagView, reused when the list passes one back.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.plugin.novel.bookdata.ChapterInfo;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;

final class ChapterListAdapter extends BaseAdapter {
    final NovelContentWidget widget;
    
    ChapterListAdapter(NovelContentWidget widget) {
        this.widget = widget;
    }
    
    @Override
    public int getCount() {
        int count = 0;
        // A bookId of -1 means no book is loaded, which gives an empty list.
        if (widget.bookId != -1) {
            count = NovelDataManager.getInstance().getChapterCount(widget.bookId);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View reuse, ViewGroup parent) {
        // The cast holds because this adapter only ever creates ChapterTagView rows.
        ChapterTagView chapter_tag = (ChapterTagView) reuse;
        if (chapter_tag == null) {
            chapter_tag = new ChapterTagView(widget, widget.getContext());
        }
        ChapterInfo chapter_info = NovelDataManager.getInstance().getChapterAt(widget.bookId,
                position);
        // If no chapter exists at this position, a reused row keeps its previous text, id and
        // state.
        if (chapter_info != null) {
            chapter_tag.bind(chapter_info);
        }
        // Theme and color are applied after bind, because both read the state that bind sets.
        chapter_tag.onThemeChanged();
        chapter_tag.refresh();
        return chapter_tag;
    }
}
