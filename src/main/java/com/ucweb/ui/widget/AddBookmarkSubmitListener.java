/*
 * Click handler that sends message 786 with no parameters to the add-bookmark widget's
 * messageHandler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class AddBookmarkSubmitListener implements View.OnClickListener {
	final AddBookmarkWidget bookmarkWidget;
	AddBookmarkSubmitListener(AddBookmarkWidget widget){
		bookmarkWidget = widget;
	}
	
	public final void onClick(View v) {
        bookmarkWidget.messageHandler.handleMessage(786, null, null);
    }
}
