/*
 * Observer for the bookshelf delete dialog; it overrides nothing and only keeps the command
 * handler that created it.
 */
package com.ucweb.plugin.novel;

import com.ucweb.ui.view.DialogCommandObserver;

final class BookshelfDeleteDialogAdapter extends DialogCommandObserver {

    final NovelCommandHandler handler;

    BookshelfDeleteDialogAdapter(NovelCommandHandler commandHandler) {
        this.handler = commandHandler;
    }

}
