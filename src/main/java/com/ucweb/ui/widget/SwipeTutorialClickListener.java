/*
 * Click listener that forwards any click to the swipe tutorial's listener as message 508, with no
 * payload.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SwipeTutorialClickListener implements View.OnClickListener {
    final SwipeGestureTutorial tutorial;

    SwipeTutorialClickListener(SwipeGestureTutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public final void onClick(View v) {
        this.tutorial.listener.handleMessage(508, null, null);
    }
}
