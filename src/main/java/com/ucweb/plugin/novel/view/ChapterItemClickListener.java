/*
 * Click handler for a bookmark row. It reports the row's chapter id and stored flag, along with
 * the widget's book id, through NovelContentWidget.sendBookmarkSelected.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

final class ChapterItemClickListener implements View.OnClickListener {
	final ChapterItemView owner;
	final NovelContentWidget widget;

	ChapterItemClickListener(ChapterItemView owner, NovelContentWidget widget) {
		this.owner = owner;
		this.widget = widget;
	}

	@Override
	public final void onClick(View view) {
		NovelContentWidget.sendBookmarkSelected(owner.widget, owner.widget.bookId,
				owner.chapterId,
				owner.chapterFlag);
	}
}
