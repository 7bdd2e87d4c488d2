/*
 * Forwards a click on the owning ActionButton to its state's dispatchClick, skipped while no state
 * exists, then always calls notifyTipsChanged.
 */
package com.ucweb.ui.actionbutton;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view) {
        if (this.owner.state != null) this.owner.state.dispatchClick();
        this.owner.notifyTipsChanged();
    }

    ButtonClickListener(ActionButton owner) {
        this.owner = owner;
    }

    final ActionButton owner;
}
