package com.ucweb.plugin.novel.view.reader;

import com.ucweb.ui.view.pager.flip.FlipCallback;

/**
 * When a flip settles on a page before the first or after the last page of the chapter, the
 * reader moves to the previous chapter's last page or the next chapter's first page. The owner
 * then reports the new position.
 */
final class PageFlipCallback implements FlipCallback {
    final NovelPageWidget widget;

    PageFlipCallback(NovelPageWidget widget) {
        this.widget = widget;
    }

    @Override
    public final boolean onDragStart() {
        return false;
    }

    @Override
    public final void onProgress(float progress) {
    }

    @Override
    public final void onFlipEnd() {
        PageNavigator navigator = widget.pageController;
        int page = navigator.getProgress();
        if (page < 0) {
            navigator.turnToPrevChapter(true);
        } else if (page > navigator.lastPageIndex()) {
            navigator.turnToNextChapter();
        }
        widget.notifyReaderState();
    }
}
