/*
 * Click handler for the dialog view's bottom buttons; it reports which button was pressed by its
 * position in the view's button list.
 */
package com.ucweb.ui.view;

import android.view.View;

final class ButtonClickListener
    implements android.view.View.OnClickListener {

    final UcDialogView dialogView;

    ButtonClickListener(UcDialogView dialogView)
    {
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks are dropped until both a listener and the button list are set on the view.
        if (dialogView.bottomButtonListener != null && dialogView.buttons != null) {
            // The index reported is the clicked view's position in the list, so the list order
            // decides the id the listener receives.
            dialogView.bottomButtonListener.onButtonClick(dialogView.buttons.indexOf(view));
        }
    }
}
