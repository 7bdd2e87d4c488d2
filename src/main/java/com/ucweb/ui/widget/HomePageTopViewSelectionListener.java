/*
 * Page click callback for the home page top view. A page that is a command processor is told to
 * handle command 0x3f8. When the clicked page differs from the current one, it is recorded and a
 * task is posted that sends and then refreshes the page state.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.message.CommandProcessor;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.ViewClickCallback;

final class HomePageTopViewSelectionListener implements ViewClickCallback {
    final HomePageTopView view;

    HomePageTopViewSelectionListener(HomePageTopView homepagetopview) {
        view = homepagetopview;
    }

    @Override
    public final void onClick(View view1) {
        if (view1 instanceof CommandProcessor) {
            ((CommandProcessor) view1).processCommand(0x3f8, null, null);
        }
        // Clicking the current page still sends the command but posts no task.
        if (view.currentPage != view1) {
            view.currentPage = view1;
            UiHandler.post(new HomePageTopViewSelectionTask(this));
        }
    }
}
