/*
 * ActionButton's Releasable; release() makes the current state refresh its enabled status and does
 * nothing while no state exists.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.Releasable;

final class ModelListener implements Releasable
{
    @Override
    public final void release() {
        if(this.owner.state != null) this.owner.state.updateEnabled();
    }

    ModelListener(ActionButton owner) {
        this.owner = owner;
    }

    final ActionButton owner;
}
