/*
 * Runnable that gets the input method service from the find input's own context and asks it to
 * show the soft keyboard for that input, with no flags.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class FindInputShowTask implements Runnable {
    final TextFindWidget findWidget;

    FindInputShowTask(TextFindWidget findWidget) {
        this.findWidget = findWidget;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.findWidget.findInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(this.findWidget.findInput, 0);
    }
}
