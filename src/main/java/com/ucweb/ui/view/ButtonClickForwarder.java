/*
 * Turns a bottom-button press on a dialog into a message for that dialog. It copies the dialog's
 * pending message, adds the button index and hands the result to the dialog's own message
 * handling.
 */
package com.ucweb.ui.view;

import com.ucweb.base.Message2;

final class ButtonClickForwarder
    implements OnButtonClickListener {

    final UcDialog dialog;

    ButtonClickForwarder(UcDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(int id)
    {
        // The message is built from the dialog's pending message, so whatever context was stored
        // there travels with the click; key 186 carries the button index.
        Message2 msg = Message2.obtainFrom(dialog.pendingMessage).put(186, Integer.valueOf(id));
        dialog.handleMessage(560, msg, null);
        // The dialog has finished with the message once handleMessage returns, so it is recycled
        // here.
        msg.recycle();
    }
}
