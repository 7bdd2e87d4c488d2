/*
 * Runnable that shows the soft keyboard for the add-bookmark widget's title field, with no flags,
 * through an input method manager supplied by whoever creates it.
 */
package com.ucweb.ui.widget;

import android.view.inputmethod.InputMethodManager;

final class InputMethodShowTask implements Runnable {

    final AddBookmarkWidget widget;
    final InputMethodManager inputManager;

    InputMethodShowTask(AddBookmarkWidget widget, InputMethodManager manager) {
        this.widget = widget;
        this.inputManager = manager;
    }

    @Override
    public final void run() {
        this.inputManager.showSoftInput(this.widget.titleEdit, 0);
    }
}
