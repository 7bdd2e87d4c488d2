/*
 * Click handler for a chapter row that asks NovelContentWidget to open the row's chapter of the
 * current book.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class ChapterTagClickListener implements View.OnClickListener {
    final ChapterTagView owner;
    final NovelContentWidget widget;

    ChapterTagClickListener(ChapterTagView owner, NovelContentWidget widget) {
        this.owner = owner;
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is sent while no book is loaded or the row was never bound, since both cases use
        // -1 as the empty value.
        if (this.owner.widget.bookId != -1 && this.owner.chapterId != -1) {
            NovelContentWidget.sendChapterSelected(this.owner.widget, this.owner.widget.bookId, this.owner.chapterId);
        }
    }
}
