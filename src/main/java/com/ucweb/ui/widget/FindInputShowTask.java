package com.ucweb.ui.widget;

final class FindInputShowTask implements Runnable {
    final TextFindWidget findWidget;

    FindInputShowTask(TextFindWidget findWidget) {
        this.findWidget = findWidget;
    }

    @Override
    public final void run() {
        // When run, this shows the soft keyboard for the find input field.
        TextFindWidget.access$000(this.findWidget.findInput)
                .showSoftInput(this.findWidget.findInput, 0);
    }
}
