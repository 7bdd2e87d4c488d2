/*
 * Click listener that sends message 509 through the tutorial's message handler, whatever view was
 * clicked.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SingleFingerTutorialClickListener implements View.OnClickListener {
    final SingleFingerTutorial tutorial;

    SingleFingerTutorialClickListener(SingleFingerTutorial singleFingerTutorial) {
        this.tutorial = singleFingerTutorial;
    }

    @Override
    public final void onClick(View view) {
        this.tutorial.messageHandler.handleMessage(509, null, null);
    }
}
