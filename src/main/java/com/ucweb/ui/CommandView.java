package com.ucweb.ui;

import com.ucweb.message.CommandProcessor;

/**
 * A view driven by commands that can re-read its texts and redraw its state.
 */
public interface CommandView extends CommandProcessor {
    void refreshText();

    void refreshView();
}
