/*
 * Focuses the prompt's first input. If its selection end is at or before position 0, it selects
 * all the text first, then shows the soft keyboard for it. inputs must hold at least one element.
 */
package com.ucweb.ui.view.dialog;

import android.view.View;
import android.widget.EditText;

import com.ucweb.util.KeyboardUtil;

final class PromptFocusRunnable implements Runnable {
    final DialogSimplePromptContentView content;

    PromptFocusRunnable(DialogSimplePromptContentView view) {
        this.content = view;
    }

    @Override
    public final void run() {
        if(((EditText)content.inputs.get(0)).getSelectionEnd() <= 0) {
            ((EditText)content.inputs.get(0)).selectAll();
        }
        KeyboardUtil.showKeyboard(((View)content.inputs.get(0)));
    }
}
